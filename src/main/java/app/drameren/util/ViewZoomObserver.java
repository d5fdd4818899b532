/*
 * Reacts to zoom events by turning swiping on the container's view pager on or off. When the
 * event's granted flag is true, user swiping is disabled, and when it is false, swiping is enabled
 * again.
 */
package app.drameren.util;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

import device.model.PermissionFlag;

public final class ViewZoomObserver<T> implements Observer<PermissionFlag> {

    private final PenStrokeContainerView strokeContainer;

    public ViewZoomObserver(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public void onChanged(PermissionFlag permissionFlag) {
        Log.i("ViewZoomEvent", "缩放" + permissionFlag.granted);
        ViewPager2 viewPager = this.strokeContainer.mDatabind.vpContainer;
        // The flag is inverted, so zoomed pages cannot be swiped away while the user pans them.
        viewPager.setUserInputEnabled(!permissionFlag.granted);
    }
}
