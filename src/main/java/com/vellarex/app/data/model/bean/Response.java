/*
 * Generic holder for a server reply: a numeric code, a message and a typed body. All three are
 * mutable and start as 0 and null until their setters run.
 */
package com.vellarex.app.data.model.bean;

public final class Response<T> {

    private int code;
    private String message;
    private T body;

    public final T getBody() {
        return body;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setBody(T body) {
        this.body = body;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * An unset message or body prints as "null".
     */
    public String toString() {
        return "Response(code=" + code + ", message=" + message + ", body=" + body + ')';
    }
}
