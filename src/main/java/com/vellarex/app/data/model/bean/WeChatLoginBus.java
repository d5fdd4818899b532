/*
 * Immutable pair of an error code and a code string, both fixed at construction. The code string
 * is not null-checked, so it may be null.
 */
package com.vellarex.app.data.model.bean;

public final class WeChatLoginBus {

    private final String code;

    private final int errCode;

    public WeChatLoginBus(int errCode, String code) {
        this.errCode = errCode;
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public final int getErrCode() {
        return errCode;
    }
}
