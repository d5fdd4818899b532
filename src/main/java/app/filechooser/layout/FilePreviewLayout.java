package app.filechooser.layout;

import android.content.Context;
import android.view.View;

import com.vellarex.app.R;

public final class FilePreviewLayout extends e.j.a.a.a {
    @Override
    public int j() {
        return R.layout.file_preview_view;
    }

    @Override
    public boolean k(Context context, View view) {
        return true;
    }
}
