/*
 * Queues commands for a BLE pen and sends them one at a time, tracking the one in flight as
 * cmdCurrent. A command finishes either when checkCmdReply has counted the expected number of
 * matching reply packages or when the main-thread timeout message fires. Both paths report the
 * state through the command's callback and then call checkCmdList, which drops the finished
 * command from the list by name and sends the new head. Commands that expect no reply are marked
 * successful when their timeout elapses. cmdList, cmdCurrent, bleDevice and replyPackageCount are
 * shared between these paths.
 */
package com.lanritix.blepen.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanritix.blepen.cmd.base.CMD_STATE;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CmdManager {
    public static final String TAG = CmdManager.class.getSimpleName();
    public static volatile CmdManager INSTANCE;
    /**
     * Holds the queued commands, including the one in flight, because sendCmd adds each new
     * command before deciding whether to send it.
     */
    public List<Cmd> cmdList;
    /**
     * A clone of the sent command rather than the queued instance, so state changes here do not
     * touch the list entry.
     */
    public Cmd cmdCurrent;
    public BleDevice bleDevice;
    public final int WHAT_TIMEOUT = 0;//超时
    /**
     * Counts matching replies for cmdCurrent and is reset to zero each time a command is sent.
     */
    public int replyPackageCount = 0;//到达回复包个数

    public CmdManager() {
    }

    /**
     * 获取当前命令
     */
    public Cmd getCmdCurrent() {
        return cmdCurrent;
    }

    /**
     * 获取命令列表
     */
    public List<Cmd> getCmdList() {
        if (cmdList == null) {
            cmdList = new ArrayList<>();
        }
        return cmdList;
    }

    /**
     * 发送指令
     */
    public void sendCmd(BleDevice data, Cmd cmd) {
        sendCmd(data, cmd, true);
    }

    /**
     * 判断是否有更多的命令
     */
    private void checkCmdList() {
        // Advances only when the list is non-empty; with an empty list the finished command stays
        // as cmdCurrent.
        if (getCmdList().size() > 0) {
            removeCmd(cmdCurrent);
            sendNextCmd();
        }
    }

    /**
     * 从缓存中移除此命令
     */
    private void removeCmd(Cmd cmd) {
        if (getCmdList().size() > 0) {
            int removeIndex = -1;
            for (int i = 0; i < getCmdList().size(); i++) {
                // Matches by command name, so when two queued commands share a name the first one
                // found is removed, which may not be the same object.
                if (getCmdList().get(i).getCmdName().equals(cmd.getCmdName())) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex > -1) {
                getCmdList().remove(removeIndex);
            }
        }
    }

    /**
     * 发送指令
     */
    private synchronized void sendCmd(BleDevice data, Cmd cmd, boolean isAddToList) {
        // Remembered so that sendNextCmd can later send queued commands to the same device.
        bleDevice = data;
        if (cmd == null) {
            return;
        }
        // Sending is allowed when nothing is in flight or the current command has left SENDING;
        // otherwise the command only waits in the list.
        boolean isCanSend = cmdCurrent == null || cmdCurrent.getCmdState() != CMD_STATE.SENDING;

        if (isAddToList) {
            getCmdList().add(cmd);
        }
        if (isCanSend) {
            cmdCurrent = cmd.clone();
            replyPackageCount = 0;
            BleManagerHelper.getInstance().sendCmdToBlePen(data, cmd);
            // Commands that expect no reply wait a fixed 1000 ms before being treated as done,
            // while the others use their own timeout.
            int timeOut = 1000;
            if (cmd.isShouldReply()) {
                timeOut = cmd.getTimeOut();
            }
            handler.sendEmptyMessageDelayed(WHAT_TIMEOUT, timeOut);
        }
    }

    private void sendNextCmd() {
        if (getCmdList().size() > 0) {
            // Passes false because the head command is already in the list.
            sendCmd(bleDevice, getCmdList().get(0), false);
        }
    }

    private void sendWarnCmdData(Cmd command) {
        String name = command.getCmdName();
        int keyWarn = command.getKeyWarn();

    }

    /**
     * 用于判断到达的指令是否是想要的指令
     */
    public synchronized String checkCmdReply(byte receivedCmd, byte[] data) {
        // Returns the current command's uuid when the reply matches and a fresh random UUID
        // otherwise, so an unmatched reply never shares an id with a pending command.
        if (cmdCurrent == null || !cmdCurrent.isShouldReply() || cmdCurrent.getCmdState() != CMD_STATE.SENDING) {
            return UUID.randomUUID().toString();
        }

        boolean syncCmdCallback = false;
        if (cmdCurrent.getCmdReply() == receivedCmd) {//比较当前命令和到达命令
            byte cmdChild = cmdCurrent.getCmdChild();
            // A child code of 0 accepts any payload; otherwise the first data byte must equal it.
            // Example: child 0x02 matches data starting with 0x02, and empty data never matches a
            // non-zero child.
            syncCmdCallback = (cmdChild == 0) || (data != null && data.length > 0 && cmdChild == data[0]);//子指令相等
        }
        String uuid = "";
        if (syncCmdCallback) {//如果相等
            uuid = cmdCurrent.getUuid();
            replyPackageCount++;
            // Completion needs exactly the expected count. With getReplyPackageCount() returning
            // 3, the first two matching replies only return the uuid, and the third cancels the
            // timeout and advances the queue.
            if (cmdCurrent.getReplyPackageCount() == replyPackageCount) {
                handler.removeMessages(WHAT_TIMEOUT);
                cmdCurrent.setCmdState(CMD_STATE.SUCCESSFUL);
                if (cmdCurrent.getOnCmdStateCallBack() != null) {
                    cmdCurrent.getOnCmdStateCallBack().onCmdState(cmdCurrent);
                }
                checkCmdList();
            }
        } else {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    /**
     * 清除命令
     */
    public void clear() {
        // Removing the pending timeout keeps a stale message from acting on the next command.
        handler.removeMessages(WHAT_TIMEOUT);
        getCmdList().clear();
        cmdCurrent = null;
    }

    /**
     * 处理命令，需要返回
     *
     * @param data 命令
     */
    public void cmdHandler(byte[] data) {
        // Data is forwarded only while a reply-expecting command is current; null or empty data is
        // ignored.
        if (cmdCurrent == null || !cmdCurrent.isShouldReply() || data == null || data.length < 1) {
            return;
        }
        cmdCurrent.handler(data);
    }

    /**
     * 命令超时处理
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TIMEOUT:
                    // Acts only while the command is still SENDING; if a reply already completed
                    // it, the late message changes nothing.
                    if (cmdCurrent.getCmdState() == CMD_STATE.SENDING) {
                        if (cmdCurrent.isShouldReply()) {
                            BleHCUtil.getInstance().loge(TAG, "handleMessage: TIMEOUT:" + cmdCurrent.getCmdDetail());
                            cmdCurrent.setCmdState(CMD_STATE.TIMEOUT);
                            SDKLogManager.getInstance().sendLog(LOG_TAG.CMD, LOG_LEVEL.ERROR, LOG_TYPE.RECEIVE, cmdCurrent.getUuid(), "", "命令回复已超时: " + cmdCurrent.getCmdDetail());
                            sendWarnCmdData(cmdCurrent);
                        } else {
                            cmdCurrent.setCmdState(CMD_STATE.SUCCESSFUL);
                        }
                        if (cmdCurrent.getOnCmdStateCallBack() != null) {
                            // The callback gets a clone here, whereas the reply path passes
                            // cmdCurrent itself.
                            cmdCurrent.getOnCmdStateCallBack().onCmdState(cmdCurrent.clone());
                        }
                        checkCmdList();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static CmdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CmdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CmdManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setCmdCurrent(Cmd cmdCurrent) {
        this.cmdCurrent = cmdCurrent;
    }

    public void setCmdList(List<Cmd> cmdList) {
        this.cmdList = cmdList;
    }
}
