/*
 * Holds a status code, a typed payload, a message and a success flag as public fields filled by
 * the constructor. Setters exist for all but success, which changes only through its field.
 */
package com.lanritix.blepen.bean.base;

/**
 * Reply of the register and validation services: code 200 on success, 1000 with the days left
 * and 1001 once the key has expired.
 */
public class RegisterResponse<T> {
    public int code;
    public T data;
    public String maessage;
    public boolean success;

    public RegisterResponse(int code, T data, String maessage, boolean success) {
        this.code = code;
        this.data = data;
        this.maessage = maessage;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMaessage() {
        return maessage;
    }

    public void setMaessage(String maessage) {
        this.maessage = maessage;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        // Lists all four fields, with the message in quotes, for logging.
        return "RegisterResponse{code=" + code + ", data=" + data + ", maessage='" + maessage + "', success=" + success + '}';
    }
}
