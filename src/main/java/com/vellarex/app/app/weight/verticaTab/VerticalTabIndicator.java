/*
 * RecyclerView decoration that draws a rounded vertical bar beside the selected row of the tab
 * strip. The owning VerticalTabLayout writes selectedPosition. On each pass, onDrawOver looks
 * among the attached children for that adapter position and paints the bar on top of the row
 * content, using the paint built in the constructor.
 */
package com.vellarex.app.app.weight.verticaTab;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class VerticalTabIndicator extends RecyclerView.ItemDecoration {
    /**
     * Bar width in dp, converted to pixels at draw time through UIUtil.dip2px.
     */
    public final double strokeWidth;
    public Paint paint;
    /**
     * Adapter position of the row that gets the bar; it starts at -1.
     */
    public int selectedPosition;

    public VerticalTabIndicator() {
        this.strokeWidth = (double)4.0F;
        this.selectedPosition = -1;
        this.paint = new Paint();
        Paint currentPaint = this.paint;
        if (currentPaint != null) {
            currentPaint.setAntiAlias(true);
        }

        currentPaint = this.paint;
        Intrinsics.checkNotNull(currentPaint);
        currentPaint.setColor( ContextCompat.getColor(KtxKt.getAppContext(), 2131099714));
        currentPaint = this.paint;
        if (currentPaint != null) {
            currentPaint.setStyle(Paint.Style.FILL);
        }

    }

    /**
     * Only the left offset is touched, set to 0, so rows keep their place and the bar overlaps
     * their left edge.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        int position = this.selectedPosition;
        outRect.left = 0;
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDraw(c, parent, state);
    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();

        // Only attached children are scanned, so a selected row scrolled out of view gets no bar.
        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "parent.getChildAt(i)");
            if (parent.getChildAdapterPosition(child) == this.selectedPosition) {
                float transparentMargin = 4;
                float top = (float)child.getTop();
                float bottom = (float)child.getTop() + (float)child.getHeight() - 16;
                // The right edge is 4px past UIUtil.dip2px's result for strokeWidth, matching the 4px left
                // inset.
                float right = UIUtil.dip2px(KtxKt.getAppContext(), this.strokeWidth) + transparentMargin;
                // The top argument simplifies to the child's top plus 16, and bottom is its top
                // plus height minus 16, so the bar is inset 16px at both ends. Example: top 100
                // and height 80 give top 100+80+100-164 = 116 and bottom 164.
                RectF rectF =
                        new RectF(
                                transparentMargin,
                                child.getTop() + child.getHeight() + top - bottom,
                                right,
                                bottom
                        );
                Paint indicatorPaint = this.paint;
                Intrinsics.checkNotNull(indicatorPaint);
                // A 10px corner radius in both directions rounds the ends of the bar.
                c.drawRoundRect(rectF, 10.0F, 10.0F, indicatorPaint);
            }
        }

    }
}
