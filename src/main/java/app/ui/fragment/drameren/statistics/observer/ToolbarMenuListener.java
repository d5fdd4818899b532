/*
 * Handles toolbar menu clicks for the bluetooth item only. When the DrameRen view model reports a
 * connection, it opens the settings screen with the fragment's mark type as the required type
 * argument. Otherwise it opens the scan screen.
 */
package app.ui.fragment.drameren.statistics.observer;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.FragmentKt;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragmentArgs;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;

public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final StudentMarkFragment fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false for any other item, so this listener does not consume it.
        if (menuItem.getItemId() != R.id.actionBluetooth) {
            return false;
        }
        // Boolean.TRUE.equals treats a null connected value the same as false, so an unknown state
        // also leads to the scan screen.
        if (Boolean.TRUE.equals(((DrameRenViewModel) this.fragment.drameRenViewModel.getValue()).connected.getValue())) {
            StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment actionStudentMarkFragmentToSettingsFragment = new StudentMarkFragmentDirections$ActionStudentMarkFragmentToSettingsFragment(null);
            MarkTypeEnum type = ((StudentMarkFragmentArgs) this.fragment.args.getValue()).getType();
            // The type argument is required, so a null type from the fragment arguments throws
            // IllegalArgumentException and no navigation happens.
            if (type != null) {
                actionStudentMarkFragmentToSettingsFragment.arguments.put("type", type);
                FragmentKt.findNavController(this.fragment).navigate(actionStudentMarkFragmentToSettingsFragment);
                return true;
            }
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        FragmentKt.findNavController(this.fragment).navigate(R.id.action_studentMarkFragment_to_drameRenScanFragment);
        return true;
    }

    public ToolbarMenuListener(StudentMarkFragment studentMarkFragment) {
        this.fragment = studentMarkFragment;
    }
}
