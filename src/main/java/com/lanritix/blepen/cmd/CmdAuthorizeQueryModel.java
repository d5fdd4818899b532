/*
 * Builds the command that reads the authorization switch, a lone code 35 that pairs with the
 * enable command's 34 and shares its -124 second constructor byte, and can hand a callback to
 * HcBle.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnAuthorizeQueryCallback;

/**
 * @describe: 查询授权开关
 */

public class CmdAuthorizeQueryModel extends Cmd {
    public static final String TAG = CmdAuthorizeQueryModel.class.getSimpleName();
    public OnAuthorizeQueryCallback onAuthorizeQueryCallback;
    public CmdAuthorizeQueryModel() {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -93);
        setCmdName(TAG);
        setCmdDetail("查询授权开关");
        setPara(new byte[]{35});
    }

    public CmdAuthorizeQueryModel(OnAuthorizeQueryCallback onAuthorizeQueryCallback) {
        this();
        this.onAuthorizeQueryCallback = onAuthorizeQueryCallback;
        // The HcBle registration is made once here; replacing the callback later through the
        // setter touches only this object's field.
        HcBle.getInstance().setOnAuthroizeQueryCallback(onAuthorizeQueryCallback);
    }

    public OnAuthorizeQueryCallback getOnAuthorizeQueryCallback() {
        return onAuthorizeQueryCallback;
    }

    public void setOnAuthorizeQueryCallback(OnAuthorizeQueryCallback onAuthorizeQueryCallback) {
        this.onAuthorizeQueryCallback = onAuthorizeQueryCallback;
    }

    @Override
    public void setCmdInfo() {
        // Packs the data and then sets key warning 6, where the enable command uses 7.
        setCmdData();
        setKeyWarn(6);
    }

}
