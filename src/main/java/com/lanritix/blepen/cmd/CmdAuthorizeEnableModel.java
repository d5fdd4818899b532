/*
 * Builds the command that switches authorization on or off by sending code 34 and a flag byte. It
 * can register a callback with HcBle, which is also kept in a field with its own getter and
 * setter.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnAuthroizeEnableCallback;

/**
 * @describe: 设置授权开关
 */
public class CmdAuthorizeEnableModel extends Cmd {
    public static final String TAG = CmdAuthorizeEnableModel.class.getSimpleName();
    public OnAuthroizeEnableCallback onAuthroizeEnableCallback;

    public CmdAuthorizeEnableModel(boolean enable) {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -94);
        setCmdName(TAG);
        setCmdDetail("设置授权开关");
        // Maps the flag to 0x01 for true and 0x00 for false; the second setCmdDetail call replaces
        // the generic detail with one naming the chosen action.
        byte t = enable ? (byte) 0x01 : (byte) 0x00;
        setCmdDetail((enable ? "打开" : "关闭") + "授权开关");
        setPara(new byte[]{34, t});
    }

    public CmdAuthorizeEnableModel(boolean enable, OnAuthroizeEnableCallback onAuthroizeEnableCallback) {
        this(enable);
        this.onAuthroizeEnableCallback = onAuthroizeEnableCallback;
        HcBle.getInstance().setOnAuthroizeEnableCallback(onAuthroizeEnableCallback);
    }

    public OnAuthroizeEnableCallback getOnAuthroizeEnableCallback() {
        return onAuthroizeEnableCallback;
    }

    /**
     * Changes only the field; the copy registered with HcBle in the constructor is not updated.
     */
    public void setOnAuthroizeEnableCallback(OnAuthroizeEnableCallback onAuthroizeEnableCallback) {
        this.onAuthroizeEnableCallback = onAuthroizeEnableCallback;
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
        setKeyWarn(7);
    }
}
