/*
 * Shows the pen connection state on the student mark toolbar. A true value sets the bluetooth menu
 * icon to the connected image. A false value sets the disconnected image and opens a tooltip below
 * that menu item, and the fragment keeps a reference to the shown tooltip.
 */
package app.ui.fragment.drameren.statistics.observer;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.vellarex.app.R;
import com.vellarex.app.databinding.FragmentStudentMarkBinding;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;
import com.xuexiang.xui.widget.popupwindow.ViewTooltip;

public final class ConnectionStateObserver<T> implements Observer {
    public final StudentMarkFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // Expects a non-null Boolean, because the value is unboxed directly.
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            Toolbar toolbar = StudentMarkFragment.getBinding(this.fragment).toolbar;
            toolbar.getMenu().findItem(R.id.actionBluetooth).setIcon((int) R.mipmap.connected);
            // Returning early means the tooltip appears only on a false value.
            return;
        }
        Toolbar toolbar2 = StudentMarkFragment.getBinding(this.fragment).toolbar;
        toolbar2.getMenu().findItem(R.id.actionBluetooth).setIcon((int) R.mipmap.disconnect);
        StudentMarkFragment studentMarkFragment = this.fragment;
        FragmentStudentMarkBinding fragmentStudentMarkBinding = studentMarkFragment.binding;
        Toolbar toolbar3 = fragmentStudentMarkBinding.toolbar;
        // The tooltip is anchored to the toolbar child view that has the same id as the bluetooth
        // menu item.
        View findViewById = toolbar3.findViewById(R.id.actionBluetooth);
        // Tooltip under the bluetooth menu item while no pen is connected
        ViewTooltip tooltipBuilder = new ViewTooltip(findViewById);
        // -16777216 is 0xFF000000, which is opaque black as an ARGB int.
        tooltipBuilder.mTooltipView.setColor(-16777216);
        tooltipBuilder.mTooltipView.setPosition(ViewTooltip.Position.BOTTOM);
        tooltipBuilder.mTooltipView.setAlign(ViewTooltip.ALIGN.CENTER);
        tooltipBuilder.mTooltipView.setText("暂未连接智慧笔");
        // A new tooltip is built on every false value, and show() returns the instance stored on
        // the fragment in place of any earlier one.
        studentMarkFragment.tooltip = tooltipBuilder.show();
    }

    public ConnectionStateObserver(StudentMarkFragment studentMarkFragment) {
        this.fragment = studentMarkFragment;
    }
}
