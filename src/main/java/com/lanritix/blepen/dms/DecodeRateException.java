/*
 * Represents a decode-rate pen exception with base code CODE_DECODE: a loss ratio, a lower limit
 * on pen-down count, and how often the ratio appeared in one upload.
 */
package com.lanritix.blepen.dms;

/**
 * @desc: 解码率异常
 */
public class DecodeRateException<T> extends PenException<T> {

    //一次数据上传 解码损失数量比异常插入
    public float exceptionValue;

    //一次数据上传 解码损失数量比异常插入 的下笔数量下限值
    public int exceptionMinCount;

    //一次数据上传 解码损失数量比异常插入 的数量
    public int exceptionCount;

    /**
     * Calls this() first for the base code and name; the three numbers are stored as given, with
     * no range check.
     */
    public DecodeRateException(float exceptionValue, int exceptionMinCount, int exceptionCount) {
        this();
        this.exceptionValue = exceptionValue;
        this.exceptionMinCount = exceptionMinCount;
        this.exceptionCount = exceptionCount;
    }

    public DecodeRateException() {
        super(DmsCode.CODE_DECODE, "解码异常");

    }


    public int getExceptionCount() {
        return exceptionCount;
    }

    public int getExceptionMinCount() {
        return exceptionMinCount;
    }

    public float getExceptionValue() {
        return exceptionValue;
    }

    public void setExceptionCount(int exceptionCount) {
        this.exceptionCount = exceptionCount;
    }

    public void setExceptionMinCount(int exceptionMinCount) {
        this.exceptionMinCount = exceptionMinCount;
    }

    public void setExceptionValue(float exceptionValue) {
        this.exceptionValue = exceptionValue;
    }

    /**
     * The annotation is source-retained, so only lint flags values other than 3001 and 3002; at
     * runtime any int reaches the base class.
     */
    @Override
    public void setTypeCode(@DmsCode.DecodeCode int typeCode) {
        super.setTypeCode(typeCode);
    }
}
