/*
 * Builds the command that sends an authorization code to the pen. The given bytes are prefixed
 * with 0x21. The callback goes to different places depending on the constructor. With a timeout it
 * goes to AuthorizeManager, and without one it goes to HcBle and the field. onCmdState reports a
 * timeout as 2 to AuthorizeManager's callback.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.CMD_STATE;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.AuthorizeManager;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnAuthorizeCodeSetCallBack;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;

public class CmdSetAuthorizeCode extends Cmd implements OnCmdStateCallBack {
    public final static String TAG=CmdSetAuthorizeCode.class.getSimpleName();
    public OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack;
    public CmdSetAuthorizeCode(byte[]paras) {
        super(CmdCodes.getInstance().DEFAULT,(byte)0x84,(byte)0xA1);
        setCmdName(TAG);
        setCmdDetail("");
        // paras must be non-null, because its length is read here. For paras {0xAA, 0xBB} the
        // payload becomes {0x21, 0xAA, 0xBB}, and an empty array gives just {0x21}.
        byte[] pa=new byte[paras.length+1];
        pa[0]=0x21;
        for(int i=0;i<paras.length;i++){
            pa[i+1]=paras[i];
        }
        setPara(pa);
    }
    public CmdSetAuthorizeCode(byte[]paras, int timeOutS, OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack){
        this(paras);
        // The timeout value is applied before the callback is registered with AuthorizeManager.
        setTimeOut(timeOutS);
        AuthorizeManager.getInstance().setOnAuthorizeCodeSetCallback(onAuthorizeCodeSetCallBack);

    }
    public CmdSetAuthorizeCode(byte[]paras, OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack){
        this(paras);
        this.onAuthorizeCodeSetCallBack=onAuthorizeCodeSetCallBack;
        // This constructor sets the field and HcBle's callback but not AuthorizeManager's, which
        // is the one onCmdState reads.
        HcBle.getInstance().setAuthorizeCodeSetCallBack(onAuthorizeCodeSetCallBack);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }

    @Override
    public void onCmdState(Cmd cmd) {
        if(cmd.getCmdState()== CMD_STATE.TIMEOUT){
            // The callback is read from AuthorizeManager when the timeout happens, not when the
            // command is built.
            if(AuthorizeManager.getInstance().getOnAuthorizeCodeSetCallBack()==null)return;
            AuthorizeManager.getInstance().getOnAuthorizeCodeSetCallBack().onAuthroizeCodeSet(2);
        }
    }
}
