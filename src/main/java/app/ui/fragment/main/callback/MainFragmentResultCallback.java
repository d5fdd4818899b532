/*
 * Handles an activity result that reports only success or failure. On success it gives the
 * fragment's photo uri to each pending file chooser callback, the array form and then the single
 * uri form, and clears each so it answers only once. On failure it leaves the cleanup to the
 * fragment's resetFileCallbacks.
 */
package app.ui.fragment.main.callback;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

import com.vellarex.app.ui.fragment.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainFragmentResultCallback implements ActivityResultCallback<Boolean> {
    public final MainFragment fragment;

    public MainFragmentResultCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean bool) {
        // Unboxing below would throw on a null result, so this check fails first with a named
        // message.
        Intrinsics.checkNotNullExpressionValue(bool, "isSuccess");
        if (bool) {
            ValueCallback<Uri[]> valueCallback = this.fragment.filePathCallback;
            if (valueCallback != null) {
                Uri uri = this.fragment.photoUri;
                if (uri != null) {
                    // A null photo uri leaves the callback unanswered, yet it is still cleared
                    // below.
                    valueCallback.onReceiveValue(new Uri[]{uri});
                }
                this.fragment.filePathCallback = null;
            }
            // Both forms are served when both are set, with the array form going first.
            ValueCallback<Uri> valueCallback2 = this.fragment.uriCallback;
            if (valueCallback2 != null) {
                Uri uri2 = this.fragment.photoUri;
                if (uri2 != null) {
                    valueCallback2.onReceiveValue(uri2);
                }
                this.fragment.uriCallback = null;
                return;
            }
            return;
        }
        // The failure path delegates to the fragment, which handles whatever callbacks are still
        // pending.
        this.fragment.resetFileCallbacks();
    }
}
