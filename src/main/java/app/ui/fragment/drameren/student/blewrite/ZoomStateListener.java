/*
 * Reacts when a zoom gesture settles on the write page. A scale above 1 sets the fragment's
 * useZoom flag and turns off both vertical and horizontal scrolling; scale 1 or below turns them
 * back on. The flag is then broadcast on the view_zoom event bus channel.
 */
package app.ui.fragment.drameren.student.blewrite;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vellarex.app.app.weight.drameren.MyScrollView.ScrollAllowListener;
import com.vellarex.app.app.weight.drameren.ZoomView;
import com.vellarex.app.databinding.FragmentWritePageBinding;
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment;
import device.model.PermissionFlag;

public final class ZoomStateListener implements ZoomView.ZoomListener {
   public final WritePageFragment fragment;

   @Override
   public void onZoomProgress(float scale, float centerX, float centerY) {
   }

   @Override
   public void onZoomStateChanged(float scale, float centerX, float centerY) {
      WritePageFragment fragment = this.fragment;
      // A scale of exactly 1.0 counts as not zoomed; for example, 1.5 sets useZoom to true, which
      // disables both scroll views below.
      fragment.useZoom = scale > 1.0F;
      ScrollAllowListener scrollListener = ((FragmentWritePageBinding)fragment.getMDatabind()).scrollView.scrollListener;
      scrollListener.allowScroll = !this.fragment.useZoom;
      ((FragmentWritePageBinding)this.fragment.getMDatabind()).horizontalScrollView.setShouldHandle(!this.fragment.useZoom);
      // This is posted after the scroll flags change and carries the same useZoom value.
      LiveEventBus.get("view_zoom").post(new PermissionFlag(this.fragment.useZoom));
   }

   public ZoomStateListener(WritePageFragment fragment) {
      this.fragment = fragment;
   }
}
