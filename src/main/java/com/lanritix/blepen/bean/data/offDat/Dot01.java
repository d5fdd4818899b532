/*
 * Mutable holder for one dot record: three short values x, y and press, a short end, and two ints,
 * head and code_val, each a public field with a matching getter and setter.
 */
package com.lanritix.blepen.bean.data.offDat;

/**
 * Fields are public, so callers may skip the accessors; a new instance holds zero in every field.
 */
public class Dot01 {
    public short end;

    public short x;
    public short y;
    public short press;

    public int head;
    public int code_val;

    public Dot01() {
    }

    public int getCode_val() {
        return code_val;
    }

    public short getEnd() {
        return end;
    }

    public int getHead() {
        return head;
    }

    public short getPress() {
        return press;
    }

    public short getX() {
        return x;
    }

    public short getY() {
        return y;
    }

    public void setCode_val(int code_val) {
        this.code_val = code_val;
    }

    public void setEnd(short end) {
        this.end = end;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public void setPress(short press) {
        this.press = press;
    }

    public void setX(short x) {
        this.x = x;
    }

    public void setY(short y) {
        this.y = y;
    }
}
