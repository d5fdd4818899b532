/*
 * Generic result of a check: whether it passed, a message and data of type T. Until a setter runs
 * they stay false, null and null.
 */
package com.lanritix.blepen.bean.test;

/**
 * 检测结果：是否通过、说明与检测数据
 */
public class TestHandlerInfo<T> {
    public boolean result;
    public String message;
    public T data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
