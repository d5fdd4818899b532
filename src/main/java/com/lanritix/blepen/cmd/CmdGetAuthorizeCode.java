/*
 * Requests the pen's authorization codes. Each construction clears what AuthorizeManager already
 * holds, and the callback constructor registers the caller's callback there and makes this command
 * its own state listener. On timeout the caller gets an empty list.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.AuthorizeManager;
import com.lanritix.blepen.interfaces.OnAuthorizeCodeGetCallback;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;

import java.util.ArrayList;

/**
 * @describe: 获取笔端授权码
 */
public class CmdGetAuthorizeCode extends Cmd implements OnCmdStateCallBack {
    public static final String TAG = CmdGetAuthorizeCode.class.getSimpleName();

    public CmdGetAuthorizeCode() {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -96);
        setCmdName(TAG);
        setCmdDetail("获取授权区间");
        setPara(new byte[]{32});
        // Cleared on each construction, so the store starts empty for this request.
        AuthorizeManager.getInstance().clearAuthorizeCode();
    }

    public CmdGetAuthorizeCode(OnAuthorizeCodeGetCallback onAuthorizeCodeGetCallback) {
        this();
        AuthorizeManager.getInstance().setOnAuthorizeCodeGetCallback(onAuthorizeCodeGetCallback);
        setOnCmdStateCallBack(this);
    }


    @Override
    public void setCmdInfo() {
        setReplyPackageCount(2);    //返回两个包
        setCmdData();
        setKeyWarn(9);
    }

    @Override
    public void onCmdState(Cmd cmd) {
        switch (cmd.getCmdState()) {
            // A timeout still answers the caller, with an empty list; if no callback is registered
            // nothing happens, and other states are ignored here.
            case TIMEOUT:
                if(AuthorizeManager.getInstance().getOnAuthorizeCodeGetCallback() == null)
                    return;
                AuthorizeManager.getInstance().getOnAuthorizeCodeGetCallback().onAuthorizeCodeGet(new ArrayList<>());
                break;
        }
    }
}
