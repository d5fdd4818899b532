/*
 * LoadSir status view whose content is inflated from the file_list_view layout resource.
 */
package app.filechooser.layout;

import com.kingja.loadsir.callback.Callback;

import com.vellarex.app.R;

public final class FileListLayout extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.file_list_view;
    }
}
