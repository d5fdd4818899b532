package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.MainDrameRenFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import l.t.c.k_2;

public final class DrameRenBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainDrameRenFragment fragment;

    public DrameRenBackStackListener(MainDrameRenFragment mainSmartFragment) {
        this.fragment = mainSmartFragment;
    }

    @Override
    public final void onBackStackChanged() {
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        k_2.d(childFragmentManager, "childFragmentManager");
        int backStackEntryCount = childFragmentManager.getBackStackEntryCount();
        FragmentManager childFragmentManager2 = this.fragment.getChildFragmentManager();
        k_2.d(childFragmentManager2, "childFragmentManager");
        List<Fragment> fragments = childFragmentManager2.getFragments();
        k_2.d(fragments, "childFragmentManager.fragments");
        System.out.println((Object) e.d.a.a.a.p("🎃 Main graph backStackEntryCount: ", backStackEntryCount, ", fragmentCount: ", fragments.size(), ", fragments: ").append(fragments).toString());
    }
}
