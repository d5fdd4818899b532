package app.filechooser.layout;

import com.vellarex.app.R;

/**
 * Supplies the grid-view layout resource.
 */
public final class FileGridLayout extends e.j.a.a.a {
    @Override
    public int j() {
        return R.layout.file_grid_view;
    }
}
