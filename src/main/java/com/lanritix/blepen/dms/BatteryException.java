/*
 * Represents a battery-category pen exception: the base code CODE_BATTERY with its name, plus an
 * abnormal value and how often it appeared in one upload. setTypeCode is limited by lint to the
 * BatteryCode subcodes.
 */
package com.lanritix.blepen.dms;

/**
 * @desc 电量相关异常
 */
public class BatteryException<T> extends PenException<T> {
    //一次数据上传 电量数值的异常插入
    public float exceptionValue;
    //一次数据上传 电量数值的异常插入 的数量
    public int exceptionCount;

    /**
     * Chains to this() so the base code and name are set before the two fields.
     */
    public BatteryException(float exceptionValue, int exceptionCount) {
        this();
        this.exceptionValue = exceptionValue;
        this.exceptionCount = exceptionCount;
    }

    public BatteryException() {
        super(DmsCode.CODE_BATTERY, "电量异常");
    }

    public int getExceptionCount() {
        return exceptionCount;
    }

    public float getExceptionValue() {
        return exceptionValue;
    }

    public void setExceptionCount(int exceptionCount) {
        this.exceptionCount = exceptionCount;
    }

    public void setExceptionValue(float exceptionValue) {
        this.exceptionValue = exceptionValue;
    }

    @Override
    public void setTypeCode(@DmsCode.BatteryCode int typeCode) {
        super.setTypeCode(typeCode);
    }


}
