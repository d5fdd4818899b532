/*
 * Shrinks and fades ViewPager2 pages as they move away from the centre, down to 85% scale and 50%
 * alpha, and hides pages more than one width away. Each visible page is also shifted sideways by
 * an amount derived from the space its scaling frees up.
 */
package com.vellarex.app.app.weight.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    /**
     * Lowest alpha, matching a page at MIN_SCALE.
     */
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            // 对于在左侧的 page 的位置进行回收，并且 alpha 值设置为 0
            view.setAlpha(0F);

        } else if (position <= 1) {
            // 当前View
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: at position ±0.5, 1 - 0.5 = 0.5 is below MIN_SCALE, so the scale clamps to
            // 0.85; for a 1000 × 2000 page horzMargin is 75 and vertMargin is 150.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            if (position < 0) {
                // With those numbers a left-hand page shifts by 75 - 75 = 0 and a right-hand page
                // by 75 + 75 = 150.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(horzMargin + vertMargin / 2);
            }

            // scale down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // The alpha set next maps scale linearly: 0.85 gives 0.5 and 1 gives 1, so on this
            // branch alpha stays between 0.5 and 1.
            view.setScaleY(scaleFactor);

            // 基于一个 scale 的系数去设置 alpha 的值
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                          (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {
            // 对于需要在右侧回收的 page，将 alpha 的值设置为 0
            view.setAlpha(0F);
        }
    }
}
