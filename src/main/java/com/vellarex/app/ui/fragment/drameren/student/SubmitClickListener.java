/*
 * Submit button handler. It shows a message dialog whose confirm button runs SubmitConfirmHandler
 * and whose cancel button has no handler.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import android.view.View;

import app.utils.AppUtils;

public final class SubmitClickListener implements View.OnClickListener {
    public final BleWriteFragment fragment;

    @Override
    public final void onClick(View it) {
        AppUtils.showMessageDialog(fragment, "请确认是否已经完成作答，交卷后将无法修改答案。", "温馨提示", "确认交卷", new SubmitConfirmHandler(this), "取消", null, null);
    }

    public SubmitClickListener(BleWriteFragment fragment) {
        this.fragment = fragment;
    }
}
