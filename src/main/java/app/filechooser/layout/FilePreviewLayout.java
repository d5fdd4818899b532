/*
 * LoadSir status view inflated from file_preview_view. It intercepts reload taps, so the reload
 * listener never runs for this state.
 */
package app.filechooser.layout;

import com.kingja.loadsir.callback.Callback;

import android.content.Context;
import android.view.View;

import com.vellarex.app.R;

public final class FilePreviewLayout extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.file_preview_view;
    }

    @Override
    public boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so LoadSir does not call its reload listener.
        return true;
    }
}
