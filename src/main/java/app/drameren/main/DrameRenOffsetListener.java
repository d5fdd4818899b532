/*
 * Turns the app bar's vertical offset into a collapse percentage of its total scroll range, fading
 * the title text and scaling a toolbar menu item in at 60 percent or more and out below 60. The
 * fragment's currentPage field caches the scroll range. Its initialized flag records whether the
 * item is shown, so each scale animation starts only when the threshold is crossed.
 */
package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.vellarex.app.databinding.DrameRenFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DrameRenOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final DrameRenFragment fragment;

    public DrameRenOffsetListener(DrameRenFragment mainSmartFragment) {
        this.fragment = mainSmartFragment;
    }

    // Fades the title and shows or hides the settings item as the app bar collapses
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The range is read the first time the field is zero and reused for later offsets.
        if (this.fragment.currentPage == 0) {
            Intrinsics.checkNotNullExpressionValue(appBarLayout, "appBarLayout");
            this.fragment.currentPage = appBarLayout.getTotalScrollRange();
        }
        DrameRenFragment drameRenFragment = this.fragment;
        // Offsets are negative while collapsing, so abs is taken, and integer division truncates.
        // Example: offset -150 over range 400 gives 37.
        int percentage = Math.abs(i) * 100 / drameRenFragment.currentPage;
        TextView textView = ((DrameRenFragmentBinding) drameRenFragment.getMDatabind()).titleText;
        Intrinsics.checkNotNullExpressionValue(textView, "mDatabind.toolbarTitle");
        // Alpha falls linearly from 1 when expanded to 0 when fully collapsed. A percentage of 37
        // gives 0.63.
        textView.setAlpha(1 - (float) percentage / 100);
        // The flag makes the grow animation run once per upward crossing rather than on every
        // offset event.
        if (percentage >= 60 && !this.fragment.initialized) {
            this.fragment.initialized = true;
            ViewCompat.animate(((DrameRenFragmentBinding) this.fragment.getMDatabind()).toolbar.findViewById(2131296387)).scaleY(1.0f).scaleX(1.0f).start();
        }
        // The matching downward crossing shrinks the item to zero scale and clears the flag.
        if (percentage < 60 && this.fragment.initialized) {
            this.fragment.initialized = false;
            ViewCompat.animate(((DrameRenFragmentBinding) this.fragment.getMDatabind()).toolbar.findViewById(2131296387)).scaleY(0.0f).scaleX(0.0f).start();
        }
    }
}
