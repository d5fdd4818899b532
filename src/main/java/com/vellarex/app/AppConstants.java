package com.vellarex.app;

import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.util.FileUtils;

import java.io.File;

/** The web shell's (TB) constants. */
public final class AppConstants {
    /** The code of a successful answer of the shell's server. */
    public static final int RESULT_OK = 200;

    /** The shell's WeChat app id (the same as the app's). */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** Where downloaded files are kept (ends with a separator). */
    public static final String FILE_DIR = FileUtils.getDownloadDir(HTApp.getAppInstance()).getPath() + File.separator;

    private AppConstants() {
    }
}
