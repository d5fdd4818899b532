/*
 * Generic holder for one payload that OnTestListener.onTestHandler receives.
 */
package com.lanritix.blepen.test.bean;

public class TestHandlerData<T> {

    public T data;

    public TestHandlerData() {
    }

    public TestHandlerData(T data) {
        this.data = data;
    }
}
