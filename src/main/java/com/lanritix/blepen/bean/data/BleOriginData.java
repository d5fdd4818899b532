/*
 * Wraps a growable list of boxed bytes that starts empty.
 */
package com.lanritix.blepen.bean.data;

import java.util.ArrayList;
import java.util.List;

public class BleOriginData {
    public List<Byte> byteList=new ArrayList<>();
}
