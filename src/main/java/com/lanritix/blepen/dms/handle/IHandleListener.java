/*
 * Callback that receives each PenException a handle service reports.
 */
package com.lanritix.blepen.dms.handle;

import com.lanritix.blepen.dms.PenException;

public interface IHandleListener {
    /**
     * 处理异常
     *
     * @param penException 异常回调
     */
    void handle(PenException penException);
}
