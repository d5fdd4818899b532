/*
 * Registration callback with start, error and completion hooks; completion delivers a
 * RegisterResponse.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.base.RegisterResponse;

public interface RegisterCallback {
    //异常回调
    void onError(Exception e);
    //开始回调
    void onStart();
    //完成回调
    void onComplete(RegisterResponse response);
}
