/*
 * Toolbar menu listener that, for the one item id it handles, navigates from the fragment to the
 * settings screen. It passes a role argument of teacher or student, chosen by the fragment's
 * isTeacher flag.
 */
package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import app.utils.AppUtils;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

public final class DrameRenMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final DrameRenFragment fragment;

    public DrameRenMenuItemListener(DrameRenFragment drameRenFragment) {
        this.fragment = drameRenFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullExpressionValue(menuItem, "it");
        // Any other id does nothing, yet the method still returns true, so every click is reported
        // as handled.
        if (menuItem.getItemId() == 2131296387) {
            DrameRenFragment drameRenFragment = this.fragment;
            // The action is built with a null argument, then given its role through its arguments
            // map before navigation.
            DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment action = new DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment(null);
            Intrinsics.checkNotNullExpressionValue(action, "DrameRenFragmentDirectio\u2026gmentToSettingsFragment()");
            String role = drameRenFragment.isTeacher ? "teacher" : "student";
            action.arguments.put("role", role);
            // Navigation runs through the fragment's nav controller obtained from AppUtils.
            AppUtils.nav(drameRenFragment).navigate(action);
        }
        return true;
    }
}
