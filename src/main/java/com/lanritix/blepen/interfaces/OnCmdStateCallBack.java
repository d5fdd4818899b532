/*
 * Hands back the Cmd itself so the listener can read its state.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.cmd.base.Cmd;

/**
 * 命令完成或超时时回调，cmd携带其状态
 */
public interface OnCmdStateCallBack {
    void onCmdState(Cmd cmd);
}
