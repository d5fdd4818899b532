package com.vellarex.htwebview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The page's load progress: a thin bar filled to the current progress (0–100). Queued steps run one after
 * another, each animating to its target in its time; finish() fades the bar out.
 */
public class HTProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Queue<Step> queue = new ArrayDeque<>();
    private ValueAnimator running;
    private int progress;

    /** Told when a queued step has reached its target. */
    public interface ProgressCallback {
        void onComplete();
    }

    private static final class Step {
        final int target;
        final long duration;
        final ProgressCallback callback;

        Step(int target, long duration, ProgressCallback callback) {
            this.target = target;
            this.duration = duration;
            this.callback = callback;
        }
    }

    public HTProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2196F3);
    }

    public int getCurProgress() {
        return progress;
    }

    /** Sets the progress at once (while nothing is queued). */
    public void setInitNormalProgress(int progress) {
        if (running == null) {
            setNormalProgress(progress);
        }
    }

    public void setNormalProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void addProgressToQueue(int target, long duration, ProgressCallback callback) {
        queue.add(new Step(target, duration, callback));
        if (running == null) {
            next();
        }
    }

    private void next() {
        Step step = queue.poll();
        if (step == null) {
            running = null;
            return;
        }
        running = ValueAnimator.ofInt(progress, Math.max(progress, step.target));
        running.setDuration(step.duration);
        running.addUpdateListener(a -> setNormalProgress((Integer) a.getAnimatedValue()));
        running.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (step.callback != null) {
                    step.callback.onComplete();
                }
                next();
            }
        });
        running.start();
    }

    /** Fades out, then hides and starts again from 0, dropping the steps left, at full alpha for the next load. */
    public void finish() {
        animate().alpha(0f).setDuration(300).withEndAction(() -> {
            setVisibility(INVISIBLE);
            setAlpha(1f);
            queue.clear();
            if (running != null) {
                running.removeAllListeners();
                running.cancel();
                running = null;
            }
            setNormalProgress(0);
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
