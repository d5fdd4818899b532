package app.filechooser.layout;

import com.vellarex.app.R;

/**
 * Supplies the list-view layout resource.
 */
public final class FileListLayout extends e.j.a.a.a {
    @Override
    public int j() {
        return R.layout.file_list_view;
    }
}
