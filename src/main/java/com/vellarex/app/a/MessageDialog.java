/*
 * Shows a rest dialog whose confirm button is driven by a CountDownTimer started in onCreateView.
 * Callers build the dialog with create() and set the duration and the listener before showing it.
 * onTick keeps the duration field in step with the timer, so onSaveInstanceState stores the time
 * still left and a recreated dialog counts down from there. onDestroyView cancels the timer, so
 * ticks stop once the view is gone.
 */
package com.vellarex.app.a;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vellarex.app.R;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.i.TimeUtils;

/**
 * The eye-protection rest: a title and message whose confirm button opens only when the rest time is over.
 * While it counts down, the rest left and the time now are stored (protectState 2) so a restart goes on
 * with the rest; when it is over, protectState goes back to 0.
 */
public class MessageDialog extends DialogFragment {
    private String title;
    private String message;
    /**
     * Milliseconds left in the rest; zero until setDuration is called, and overwritten on each
     * tick.
     */
    private long duration;
    /**
     * Applied in onStart, once getDialog() returns the created dialog.
     */
    private boolean canceledOnTouchOutside = true;
    private OnConfirmListener onConfirmListener;
    private CountDownTimer timer;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * A factory instead of constructor arguments, because the framework re-creates fragments
     * through the no-argument constructor; after that the fields come back in onCreate.
     */
    public static MessageDialog create(String title, String message) {
        MessageDialog dialog = new MessageDialog();
        dialog.title = title;
        dialog.message = message;
        return dialog;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    /** The rest time left, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Present only after recreation; the restored duration is the time left at the last tick,
        // not the original length.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            duration = savedInstanceState.getLong("duration");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        // Only these three values go into the bundle; the listener and the outside-touch flag live
        // in fields alone.
        outState.putLong("duration", duration);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ht_message, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        // The cancel button is hidden, which leaves confirm as the dialog's one button.
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView confirm = view.findViewById(R.id.btn_confirm);
        // Stays disabled until onFinish, so the user cannot confirm while rest time remains.
        confirm.setEnabled(false);
        confirm.setOnClickListener(v -> {
            // Dismisses first and then notifies, so the listener runs after the dialog has started
            // closing.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        // Ticks every 1000 ms from the stored duration; with a duration of 0 it goes straight to
        // onFinish and the button opens at once.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the field current, so a save during the countdown stores the time still
                // left.
                duration = millisUntilFinished;
                HTApp.getShared("app_configure").put("protectState", 2);
                HTApp.getShared("app_configure").put("protectRemainingTime", millisUntilFinished);
                HTApp.getShared("app_configure").put("protectNowTime", TimeUtils.getNowTime());
                // Whole seconds left, split into minutes and seconds; for example 125400 ms gives
                // 125 s, shown as 2 and 5.
                long seconds = millisUntilFinished / 1000;
                confirm.setText(getString(R.string.protect_resting, seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // A zero duration makes a recreated dialog finish at once instead of starting the
                // rest again.
                duration = 0;
                HTApp.getShared("app_configure").put("protectState", 0);
                confirm.setText(R.string.protect_rest_over);
                confirm.setEnabled(true);
            }
        }.start();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not showing as a dialog.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from updating the destroyed view's button and from writing
        // preferences after the dialog is gone.
        timer.cancel();
        super.onDestroyView();
    }
}
