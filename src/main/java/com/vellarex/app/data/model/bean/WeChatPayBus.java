/*
 * Immutable carrier of a WeChatPayTypeEnum state and an int code. The constructor throws on a null
 * state, so getState never returns null.
 */
package com.vellarex.app.data.model.bean;

import com.vellarex.app.data.model.enums.WeChatPayTypeEnum;

import kotlin.jvm.internal.Intrinsics;

public final class WeChatPayBus {

    private final int code;

    private final WeChatPayTypeEnum state;

    public WeChatPayBus(WeChatPayTypeEnum state, int code) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final WeChatPayTypeEnum getState() {
        return state;
    }
}
