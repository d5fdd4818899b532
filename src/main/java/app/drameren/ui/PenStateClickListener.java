/*
 * Click handler for the pen-state layout that picks its work by an action code fixed at
 * construction. Action 1 navigates from the settings navigator's fragment to a fixed destination
 * id. Action 2 calls navigate2. Any other code does nothing, and both actions are skipped when the
 * binding's penState is unset.
 */
package app.drameren.ui;

import android.view.View;

import com.vellarex.app.databinding.LayoutPenStateBinding;
import com.vellarex.app.databinding.LayoutPenStateBindingImpl;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;

import app.utils.AppUtils;

public final class PenStateClickListener implements View.OnClickListener {

    public final int action;
    public final PenStateTarget target;

    public PenStateClickListener(PenStateTarget target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        // The target must actually be a LayoutPenStateBindingImpl, or this cast throws
        // ClassCastException.
        LayoutPenStateBinding binding = (LayoutPenStateBindingImpl) target;
        if (action != 1) {
            if (action == 2) {
                DrameRenFragment.SettingsNavigator clickProxy = binding.penState;
                if (clickProxy != null) {
                    clickProxy.navigate2();
                }
            }
        } else {
            DrameRenFragment.SettingsNavigator clickProxy = binding.penState;
            if (clickProxy != null) {
                AppUtils.nav(clickProxy.fragment).navigate(2131296392);
            }
        }
    }

    /**
     * Marker interface with no members, used only as the constructor's target type.
     */
    public interface PenStateTarget {
    }
}
