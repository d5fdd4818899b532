/*
 * Receives the pen's offline-file query result, keeps it on the fragment, and shows the offline
 * sync view only when the pen holds stored files.
 */
package app.ui.fragment.drameren.student.blewrite;

import android.util.Log;
import android.widget.TextView;

import com.lanritix.blepen.bean.OfflineFileInfo;
import com.lanritix.blepen.interfaces.OnQueryOfflineFileInfoListener;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;

public final class OfflineFileInfoListener implements OnQueryOfflineFileInfoListener {
   public final BleWriteFragment fragment;

   @Override
   public final void back(OfflineFileInfo it) {
      Log.i(BleWriteFragment.TAG, "queryOfflineFile: " + String.valueOf(it));
      // A null result leaves the earlier info and the view's visibility as they were.
      if (it != null) {
         this.fragment.offlineFileInfo = it;
         TextView offlineSyncView = this.fragment.offlineSyncView;
         // 0 is View.VISIBLE and 8 is View.GONE, so a total count of 0 hides the view.
         offlineSyncView.setVisibility(it.getTotalCount() > 0L ? 0 : 8);
      }

   }

   public OfflineFileInfoListener(BleWriteFragment $receiver) {
      this.fragment = $receiver;
   }
}
