/*
 * LoadSir status view whose content is inflated from the file_grid_view layout resource.
 */
package app.filechooser.layout;

import com.kingja.loadsir.callback.Callback;

import com.vellarex.app.R;

public final class FileGridLayout extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.file_grid_view;
    }
}
