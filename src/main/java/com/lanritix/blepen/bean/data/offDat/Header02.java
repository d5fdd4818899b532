/*
 * Mutable header record mixing byte, short and int fields with two reserve byte arrays, each
 * public and mirrored by a getter and setter. Nothing here computes or checks CRC8; it holds
 * whatever was set.
 */
package com.lanritix.blepen.bean.data.offDat;

public class Header02 {
    /**
     * Java bytes are signed, so tag values above 127 read back negative; mask with 0xFF for the
     * unsigned value, e.g. (byte) 0xA5 reads as -91, and -91 & 0xFF gives 165.
     */
    public byte tag0;
    public byte tag1;

    /**
     * Both dot counts are shorts, holding at most 32767; penUpDotNum is declared further down.
     */
    public short penDownDotNum;
    public short rotateAngle;
    public int startMs;
    public int startS;

    public int seq;
    public short penUpDotNum;
    /**
     * Both reserve arrays start null and are stored by reference, so the setters do not copy them.
     */
    public byte[] reserve0;

    public int byteNumber;

    public byte[] reserve1;

    public byte CRC8;

    public Header02() {
    }

    public int getByteNumber() {
        return byteNumber;
    }

    public byte getCRC8() {
        return CRC8;
    }

    public short getPenDownDotNum() {
        return penDownDotNum;
    }

    public short getPenUpDotNum() {
        return penUpDotNum;
    }

    public byte[] getReserve0() {
        return reserve0;
    }

    public byte[] getReserve1() {
        return reserve1;
    }

    public short getRotateAngle() {
        return rotateAngle;
    }

    public int getSeq() {
        return seq;
    }

    public int getStartMs() {
        return startMs;
    }

    public int getStartS() {
        return startS;
    }

    public byte getTag0() {
        return tag0;
    }

    public byte getTag1() {
        return tag1;
    }

    public void setByteNumber(int byteNumber) {
        this.byteNumber = byteNumber;
    }

    public void setCRC8(byte CRC8) {
        this.CRC8 = CRC8;
    }

    public void setPenDownDotNum(short penDownDotNum) {
        this.penDownDotNum = penDownDotNum;
    }

    public void setPenUpDotNum(short penUpDotNum) {
        this.penUpDotNum = penUpDotNum;
    }

    public void setReserve0(byte[] reserve0) {
        this.reserve0 = reserve0;
    }

    public void setReserve1(byte[] reserve1) {
        this.reserve1 = reserve1;
    }

    public void setRotateAngle(short rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }

    public void setStartS(int startS) {
        this.startS = startS;
    }

    public void setTag0(byte tag0) {
        this.tag0 = tag0;
    }

    public void setTag1(byte tag1) {
        this.tag1 = tag1;
    }
}
