/*
 * Mutable event pairing a string key with a boolean value. The constructor and setKey reject a
 * null key, so getKey never returns null.
 */
package com.vellarex.app.data.model.bean.drameren;

import kotlin.jvm.internal.Intrinsics;

public final class SPChangeEvent {
    private String key;
    private boolean value;

    public SPChangeEvent(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * Getter for value.
     */
    public final boolean isValue() {
        return this.value;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }
}
