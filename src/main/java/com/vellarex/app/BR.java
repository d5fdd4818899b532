package com.vellarex.app;

/**
 * Data-binding variable ids, as the binding classes and DataBinderMapperImpl.InnerBrLookup number them.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int centerVertical = 2;
    public static final int click = 3;
    public static final int data = 4;
    public static final int isConnected = 5;
    public static final int paperData = 6;
    public static final int student = 7;
    public static final int uid = 8;
}
