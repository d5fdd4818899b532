/*
 * Transmit-category pen exception with base code CODE_TRANSMIT; lint limits setTypeCode to
 * TransmitCode subcodes.
 */
package com.lanritix.blepen.dms;

/**
 * @desc: 传输异常
 */
public class TransmitException<T> extends PenException<T> {
    public TransmitException() {
        super(DmsCode.CODE_TRANSMIT, "传输异常");
    }

    @Override
    public void setTypeCode(@DmsCode.TransmitCode int typeCode) {
        super.setTypeCode(typeCode);
    }
}
