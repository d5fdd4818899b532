/*
 * A shared listener for the pen's set-offline-send-count reply that only writes the reply to the
 * info log under the fragment's tag.
 */
package app.ui.fragment.drameren.student.blewrite;

import android.util.Log;

import com.lanritix.blepen.bean.SetOfflineSendCountInfo;
import com.lanritix.blepen.interfaces.OnSetOfflineSendCountListener;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;

public final class SetOfflineSendCountCallback implements OnSetOfflineSendCountListener {
   public static final SetOfflineSendCountCallback INSTANCE = new SetOfflineSendCountCallback();

   public SetOfflineSendCountCallback() {
   }

   @Override
   public final void back(SetOfflineSendCountInfo setOfflineSendCountInfo) {
      // String concatenation prints a null reply as the text null instead of throwing.
      Log.i(BleWriteFragment.TAG, "setOfflineSendCountInfo:" + setOfflineSendCountInfo);
   }
}
