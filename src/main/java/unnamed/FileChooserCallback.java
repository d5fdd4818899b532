/*
 * Hands the Uri from an activity result to whichever pending file-chooser callbacks the fragment
 * holds. Both modes pass a non-null Uri to filePathCallback as a one-element array and to
 * uriCallback as is, clearing each after use so a later result cannot reach it twice. A null
 * result, such as a cancelled pick, makes the fragment reset its callbacks instead.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

import com.orhanobut.logger.Logger;
import com.vellarex.app.ui.fragment.main.MainFragment;


// 文件选择结果回调   // 跳转后，对相册的结果进行回调
public final class FileChooserCallback<O> implements ActivityResultCallback<O> {
    // 0: plain result, 1: GetContent result (also logs the returned uri)
    public final int mode;
    /**
     * Held as Object and cast to MainFragment on each use, so any other type fails with
     * ClassCastException only when a result arrives.
     */
    public final Object fragment;

    public FileChooserCallback(int mode, Object obj) {
        this.mode = mode;
        this.fragment = obj;
    }

    @Override
    public final void onActivityResult(O obj) {
        int i = this.mode;
        if (i == 0) {
            Uri uri = (Uri) obj;
            if (uri != null) {
                ValueCallback valueCallback = ((MainFragment) this.fragment).filePathCallback;
                if (valueCallback != null) {
                    Logger.d("=====>相册：" + uri.getPath());
                    Uri[] uriArray = new Uri[1];
                    uriArray[0] = uri;
                    valueCallback.onReceiveValue(uriArray);
                    ((MainFragment) this.fragment).filePathCallback = null;
                }
                // Both callbacks may be pending at once, and each then gets the same Uri.
                ValueCallback<Uri> valueCallback3 = ((MainFragment) this.fragment).uriCallback;
                if (valueCallback3 != null) {
                    valueCallback3.onReceiveValue(uri);
                    ((MainFragment) this.fragment).uriCallback = null;
                }
            } else {
                ((MainFragment) this.fragment).resetFileCallbacks();
            }
        } else if (i != 1) {
            // Any mode other than 0 or 1 ends here, since throwing null raises a
            // NullPointerException.
            throw null;
        } else {
            Uri uri = (Uri) obj;
            // Logging comes before the null check, so a cancelled pick logs null.
            Logger.d("registerForActivityResult GetContent()：" + uri);
            if (uri != null) {
                ValueCallback valueCallback4 = ((MainFragment) this.fragment).filePathCallback;
                if (valueCallback4 != null) {
                    Logger.d("=====>相册：" + uri.getPath());
                    Uri[] uriArr = new Uri[1];
                    uriArr[0] = uri;
                    valueCallback4.onReceiveValue(uriArr);
                    ((MainFragment) this.fragment).filePathCallback = null;
                }
                ValueCallback<Uri> valueCallback6 = ((MainFragment) this.fragment).uriCallback;
                if (valueCallback6 != null) {
                    valueCallback6.onReceiveValue(uri);
                    ((MainFragment) this.fragment).uriCallback = null;
                }
            } else {
                ((MainFragment) this.fragment).resetFileCallbacks();
            }
        }
    }
}
