/*
 * Declares one native float-to-byte conversion and loads no library of its own.
 */
package com.lanritix.blepen.helper;

public class Test {

    public native byte[] floatToByte(byte[] byteArr,float f);
}
