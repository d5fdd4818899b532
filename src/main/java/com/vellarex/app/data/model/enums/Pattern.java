/*
 * Two pattern modes, each with a fixed integer code: Extra is 0 and Minus is 1.
 */
package com.vellarex.app.data.model.enums;

public enum Pattern {
    Extra(0),
    Minus(1);

    private final int value;

    Pattern(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
