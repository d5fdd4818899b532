/*
 * Filters each pen stroke on the correct screen before it reaches handleStroke, checking in order:
 * an error dialog already open, an invalid position code, a different paper, an empty stroke. The
 * two dialog cases set isErrorShowing, so later strokes are dropped while it stays set.
 */
package com.vellarex.app.ui.fragment.drameren.correct;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.Stroke;

import app.drameren.correct.EmptyAction;
import app.drameren.correct.StrokeFlagResetA;
import app.drameren.correct.StrokeFlagResetB;
import app.utils.AppUtils;
import es.dmoral.toasty.Toasty;
import me.hgj.jetpackmvvm.base.KtxKt;

/**
 * Observes the strokes of the event view model on the correct screen: an invalid position code or a
 * stroke without dots opens the error dialog, a stroke on another paper only toasts, any other
 * stroke is resolved to a question region.
 */
public final class CorrectFragment$i implements Observer<Stroke> {
    public final CorrectFragment this$0;

    public CorrectFragment$i(CorrectFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onChanged(Stroke it) {
        // Strokes written while an error dialog is open are discarded, not queued.
        if (this$0.isErrorShowing) {
            return;
        }

        // parseInt throws NumberFormatException on a non-numeric paper id, and the same parse is
        // repeated below.
        if (Integer.parseInt(it.getPaperId()) == -1) {
            this$0.isErrorShowing = true;
            // 无效的位置码，说明
            AppUtils.showMessageDialog(this$0, this$0.getString(R.string.smart_pen_write_error), "温馨提示", "确定",
                    EmptyAction.INSTANCE, "", null, new StrokeFlagResetA(this, it));
            return;
        }

        // A stroke on another paper only toasts and does not set isErrorShowing, so the next
        // stroke is still checked.
        if (!this$0.getPaperViewModel().isCurrentPaper(Integer.parseInt(it.getPaperId()))) {
            Context context = KtxKt.getAppContext();
            Toasty.custom(context, "当前书写的试卷跟选择的试卷不一致",
                    AppCompatResources.getDrawable(context, R.drawable.ic_error_outline_white_24dp),
                    ContextCompat.getColor(context, R.color.warningColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor),
                    Toast.LENGTH_SHORT, true, true).show();
            return;
        }

        // This runs after the paper match, so an empty stroke on another paper gets the toast, not
        // the dialog.
        if (it.getDotArray().isEmpty()) {
            this$0.isErrorShowing = true;
            AppUtils.showMessageDialog(this$0, this$0.getString(R.string.smart_pen_write_error), "温馨提示", "确定",
                    EmptyAction.INSTANCE, "", null, new StrokeFlagResetB(this, it));
            return;
        }

        this$0.handleStroke(it);
    }
}
