/*
 * Drives a MotionLayout transition from an enclosing AppBarLayout's collapse. Once attached, the
 * view registers itself as the offset listener on its grandparent and on its parent, whichever of
 * them is an AppBarLayout. Each offset change is then mapped to transition progress.
 */
package com.vellarex.app.app.weight.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CollapsibleToolbar extends MotionLayout implements AppBarLayout.OnOffsetChangedListener {

    public CollapsibleToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        Intrinsics.checkNotNullExpressionValue(parent, "parent");
        ViewParent grandParent = parent.getParent();
        if (grandParent instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) grandParent;
            appBarLayout.addOnOffsetChangedListener(this);
        }
        parent = getParent();
        AppBarLayout target = null;
        if (parent instanceof AppBarLayout) {
            target = (AppBarLayout) parent;
        }
        if (target != null) {
            target.addOnOffsetChangedListener(this);
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Float totalScrollRange = Float.valueOf(appBarLayout.getTotalScrollRange());
        Intrinsics.checkNotNull(totalScrollRange);
        // The offset runs from 0 when expanded to minus the scroll range when collapsed, so
        // progress goes from 0 to 1. For example, offset -150 with range 300 gives 0.5. A range of
        // 0 yields a NaN or infinite float instead of an exception.
        this.setProgress((float) (-i) / totalScrollRange.floatValue());
    }



}
