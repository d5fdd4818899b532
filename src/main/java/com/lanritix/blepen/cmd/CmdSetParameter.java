/*
 * Builds a generic parameter-setting command. Its payload is 0x04, then the type byte, then the
 * caller's bytes. An optional state callback is handed to the base class.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;

public class CmdSetParameter extends Cmd {
    public final static String TAG=CmdSetParameter.class.getSimpleName();
    public CmdSetParameter(byte type,byte[]paras) {
        super(CmdCodes.getInstance().DEFAULT);
        setCmdName(TAG);
        setCmdDetail("");
        // paras must be non-null. For type 0x02 and paras {0x10, 0x20} the payload is {0x04, 0x02,
        // 0x10, 0x20}, and an empty paras gives {0x04, type}.
        byte[] para=new byte[2+paras.length];
        para[0]=0x04;
        para[1]=type;
        for(int i=0;i<paras.length;i++){
            para[i+2]=paras[i];
        }
        setPara(para);
    }
    public CmdSetParameter(byte type, byte[]paras, OnCmdStateCallBack onCmdStateCallBack){
        this(type,paras);
        setOnCmdStateCallBack(onCmdStateCallBack);
    }
    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
