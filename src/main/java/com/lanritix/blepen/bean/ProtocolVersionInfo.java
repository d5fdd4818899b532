/*
 * Maps a protocol version number to a triple of lengths: writeDownLength, writeMoveLength and
 * writeUpLength. One constructor picks a fixed triple for each known version, and the other takes
 * the triple directly; both write it through setData. Getters expose the result, and the public
 * fields can still be changed after construction.
 */
package com.lanritix.blepen.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProtocolVersionInfo {

    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;
    public static final int VERSION_3 = 3;
    public static final int VERSION_4 = 4;
    public static final int VERSION_5 = 5;
    public static final int VERSION_6 = 6;

    /**
     * Source-only marker for int parameters meant to hold one of the VERSION_ constants; it is not
     * kept at run time and enforces nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VERSION{}

    public int protocolVersion = VERSION_2;

    /**
     * These field defaults stay in effect when the version constructor gets a number outside 1 to
     * 6, so version 9 yields 17, 8 and 20 while protocolVersion still becomes 9.
     */
    public int writeDownLength = 17;
    public int writeMoveLength = 8;
    public int writeUpLength = 20;


    public ProtocolVersionInfo(@VERSION int version) {
        this.protocolVersion = version;

        switch (version) {
            case VERSION_1:{
                setData(13, 8, 12);
            }
            break;

            case VERSION_2:{
                setData(17, 6, 20);
            }
            break;

            case VERSION_3:{
                setData(30, 10, 20);
            }
            break;

            case VERSION_4:{
                setData(15, 9, 15);
            }
            break;

            case VERSION_5:{
                setData(15, 9, 11);
            }
            break;

            case VERSION_6:{
                setData(15, 21, 11);
            }
            default:
                break;
        }
    }

    public ProtocolVersionInfo(@VERSION int version, int writeDownLength, int writeMoveLength, int writeUpLength) {
        this.protocolVersion = version;
        setData(writeDownLength, writeMoveLength, writeUpLength);
    }

    private void setData(int writeDownLength, int writeMoveLength, int writeUpLength) {
        this.writeDownLength = writeDownLength;
        this.writeMoveLength = writeMoveLength;
        this.writeUpLength = writeUpLength;
    }


    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int getWriteDownLength() {
        return writeDownLength;
    }

    public int getWriteMoveLength() {
        return writeMoveLength;
    }

    public int getWriteUpLength() {
        return writeUpLength;
    }
}
