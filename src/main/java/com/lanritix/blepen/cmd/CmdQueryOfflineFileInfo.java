/*
 * Builds the command that queries stored offline file information. It sends the parameter byte
 * 0x07 and codes DEFAULT, 0x84 and 0x87. An optional listener is registered on HcBle. setCmdInfo
 * passes 3 to setKeyWarn after building the data.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnQueryOfflineFileInfoListener;

public class CmdQueryOfflineFileInfo extends Cmd {
    public final static String TAG=CmdQueryOfflineFileInfo.class.getSimpleName();

    public CmdQueryOfflineFileInfo() {
        super(CmdCodes.getInstance().DEFAULT, (byte)0x84,(byte)0x87);
        setCmdName(TAG);
        setCmdDetail("查询存储文件信息");
        setPara(new byte[]{0x07});
    }

    public CmdQueryOfflineFileInfo(OnQueryOfflineFileInfoListener onQueryOfflineFileInfoListener) {
        this();
        HcBle.getInstance().setOnQueryOfflineFileInfoListener(onQueryOfflineFileInfoListener);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
        setKeyWarn(3);
    }
}
