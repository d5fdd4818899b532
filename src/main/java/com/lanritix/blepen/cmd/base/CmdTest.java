/*
 * Base for test commands that run as a start, reply, exit cycle. handlerEn registers the command
 * with TestCaseApi, makes it its own state callback and sends it, expecting a reply within waitMs.
 * Replies are gathered through setResponse. handlerExit resends the command without expecting a
 * reply, unless told not to, logs the result, unregisters the test and reports to the listener. A
 * TIMEOUT for a command with the same name sets a failure message and calls state_ex.
 */
package com.lanritix.blepen.cmd.base;

import com.lanritix.blepen.bean.test.TestHandlerInfo;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;

import java.util.ArrayList;
import java.util.List;

public abstract class CmdTest extends Cmd implements OnCmdStateCallBack {
    public byte handlerKey;
    public byte[] response;
    public List<byte[]> responses;
    public boolean result;
    /**
     * handlerEn copies this into timeOut, so it must be set before handlerEn runs.
     */
    public int waitMs = 8000;

    public String msg = "";

    public TestHandlerInfo testHandlerInfo;

    public CmdTest(byte cmd) {
        super(cmd);
    }

    public CmdTest(byte cmd, byte cmdReply) {
        super(cmd, cmdReply);
    }

    public CmdTest(byte cmd, byte cmdReply, byte cmdChild) {
        super(cmd, cmdReply, cmdChild);
    }

    /**
     * Copies the inclusive range start..end. For example start=2 and end=4 on a 6-byte array gives
     * the 3 bytes at indices 2, 3 and 4. If end runs past the array, the tail stays zero. If end
     * is below start-1, the array size is negative and creation throws.
     */
    public byte[] getBytes(int start, int end, byte[] bytes){
        byte[] newBytes = new byte[end - start + 1];
        for (int i = start; i < bytes.length; i++) {
            if (i > end)
                break;
            newBytes[i - start] = bytes[i];
        }
        return newBytes;
    }

    public byte getHandlerKey() {
        return handlerKey;
    }

    public void setHandlerKey(byte handlerKey) {
        this.handlerKey = handlerKey;
    }

    public TestHandlerInfo getTestHandlerInfo() {
        return testHandlerInfo;
    }

    public abstract void state_handle();
    public abstract void state_en();
    public abstract void state_ex();

    public byte[] getResponse() {
        return response;
    }

    public void setResponse(byte[] response) {
        // Keeps the latest reply in response and also appends it to the full list.
        this.response = response;
        getResponses().add(response);
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getWaitMs() {
        return waitMs;
    }

    public void setWaitMs(int waitMs) {
        this.waitMs = waitMs;
    }

    public List<byte[]> getResponses() {
        // The list is created lazily, so it is never null for callers.
        if (responses == null) {
            responses = new ArrayList<>();
        }
        return responses;
    }

    public void setResponses(List<byte[]> responses) {
        this.responses = responses;
    }

    public void handlerEn(){
        this.testHandlerInfo = new TestHandlerInfo();
        // State and callback are set before sending, so a timeout for this send reaches
        // onCmdState.
        this.setShouldReply(true);
        this.setTimeOut(this.waitMs);
        this.setResult(false);
        this.setCmdState(CMD_STATE.SENDING);
        TestCaseApi.getInstance().setCmdTest(this);
        this.setOnCmdStateCallBack(this);
        BleManagerHelper.getInstance().sendDataToBlePen(this);
        // Without a listener the command is still sent; only onTestStart is skipped.
        if (TestCaseApi.getInstance().getOnTestListener() == null)
            return;

        TestCaseApi.getInstance().getOnTestListener().onTestStart(this);
    }
    public void handlerExit(){
        this.handlerExit(true);
    }

    public void handlerExit(boolean isNeedHandler) {
        // The exit send reuses this same command with the reply flag off.
        if (isNeedHandler) {
            this.setShouldReply(false);
            this.setCmdState(CMD_STATE.SENDING);
            BleManagerHelper.getInstance().sendDataToBlePen(this);
        }
        LOG_LEVEL logLevel = isResult() ? LOG_LEVEL.INFO : LOG_LEVEL.ERROR;
        SDKLogManager.getInstance().sendLog(LOG_TAG.TEST, logLevel, LOG_TYPE.NORMAL, "", "检测结果", getCmdDetail() + ":" + msg);
        TestCaseApi.getInstance().removeCmdTest(this);
        // testHandlerInfo is still null if handlerEn was never called.
        if (this.testHandlerInfo == null)
            testHandlerInfo = new TestHandlerInfo();

        this.testHandlerInfo.setMessage(msg);
        this.testHandlerInfo.setResult(result);

        if (TestCaseApi.getInstance().getOnTestListener() == null)
            return;

        TestCaseApi.getInstance().getOnTestListener().onTestResult(this, testHandlerInfo);
    }

    @Override
    public void onCmdState(Cmd cmd) {
        // Matching is by cmdName, so the incoming command's name must be non-null.
        if (!cmd.getCmdName().equals(this.getCmdName()))
            return;
        // Only TIMEOUT is handled here; SUCCESSFUL and ERROR states are ignored.
        if (cmd.getCmdState() == CMD_STATE.TIMEOUT) {
            msg = "回复" + cmd.getCmdName() + "超时";
            this.setResult(false);
            this.state_ex();
        }
    }
}
