/*
 * Callback contract for a test command: a start signal, intermediate data wrapped in
 * TestHandlerData, and a final TestHandlerInfo, each paired with the CmdTest.
 */
package com.lanritix.blepen.test.interfaces;

import com.lanritix.blepen.bean.test.TestHandlerInfo;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.test.bean.TestHandlerData;

public interface OnTestListener<T> {

    void onTestStart(CmdTest cmdTest);

    void onTestHandler(CmdTest cmdTest, TestHandlerData<T> data);

    void onTestResult(CmdTest cmdTest, TestHandlerInfo<T> info);

}
