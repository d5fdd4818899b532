/*
 * Callback carrying a float connection-interval value read from the pen.
 */
package com.lanritix.blepen.interfaces;

public interface OnGetConnectionIntervalCallBack {
    void connectionInterval(float value);
}
