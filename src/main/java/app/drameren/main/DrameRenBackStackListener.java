/*
 * Back stack listener that reads the main fragment's child fragment manager each time its stack
 * changes. It prints the back stack entry count, the number of child fragments and the fragment
 * list to standard output. It only reads state and changes nothing.
 */
package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.MainDrameRenFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DrameRenBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainDrameRenFragment fragment;

    public DrameRenBackStackListener(MainDrameRenFragment mainSmartFragment) {
        this.fragment = mainSmartFragment;
    }

    @Override
    public final void onBackStackChanged() {
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // Counts back stack entries, which can differ from the number of fragments the manager
        // currently holds.
        int backStackEntryCount = childFragmentManager.getBackStackEntryCount();
        FragmentManager childFragmentManager2 = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
        List<Fragment> fragments = childFragmentManager2.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
        // Printing the list calls toString on each fragment. On Android this output lands in
        // logcat rather than the app's Logger.
        System.out.println((Object) new StringBuilder().append("🎃 Main graph backStackEntryCount: ").append(backStackEntryCount).append(", fragmentCount: ").append(fragments.size()).append(", fragments: ").append(fragments).toString());
    }
}
