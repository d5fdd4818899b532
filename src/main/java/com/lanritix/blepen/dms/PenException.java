/*
 * Generic pen exception report: category code, type code, name and data of type T. The
 * two-argument constructor sets only code and name, so typeCode stays 0 and data null until their
 * setters run.
 */
package com.lanritix.blepen.dms;

/**
 * @desc: 笔异常监控的上报内容：异常分类code、具体类型typeCode、名称与相关数据
 */
public class PenException<T> {
    public int code;
    public int typeCode;
    public String name;
    public T data;

    public PenException() {
    }

    public PenException(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
