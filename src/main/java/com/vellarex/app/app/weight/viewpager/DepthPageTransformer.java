/*
 * Animates ViewPager2 pages so that a page moving off to the left stays at full size and in place,
 * while a page coming in from the right fades in, grows from 75% scale and sits behind the current
 * page. ViewPager2 calls transformPage for each attached page with its offset from the centre,
 * where 0 is fully shown and -1 or 1 is one page width away.
 */
package com.vellarex.app.app.weight.viewpager;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    /**
     * Smallest scale, reached by a page exactly one page width to the right (position 1).
     */
    private static final float MIN_SCALE = 0.75f;

    /**
     * View.setTranslationZ exists only from API 21, so the method carries this requirement.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void transformPage(@NonNull View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        int pageWidth = view.getWidth();

        // A page more than one width to the left is off screen, so it is only hidden.
        if (position < -1) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            // 使用当前的可见的page,将translationX设置为0，使其可见
            view.setAlpha(1f);
            // Resets translation, depth and scale because a reused view keeps whatever the
            // right-hand branch last set on it.
            view.setTranslationX(0f);
            view.setTranslationZ(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) {
            // 淡出page
            view.setAlpha(1 - position);

            // 抵消page的默认translation
            view.setTranslationX(pageWidth * -position);

            // 移动到换一个page的后面
            view.setTranslationZ(-1f);

            // 缩放page
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Example: at position 0.5 the factor is 0.75 + 0.25 × 0.5 = 0.875, alpha is 0.5 and
            // the page moves left by half a width, so it stays under the current page.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // 将page淡出
            view.setAlpha(0f);
        }
    }
}
