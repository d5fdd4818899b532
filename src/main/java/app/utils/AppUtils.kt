package app.utils

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The app's extension helpers in one place: Java calls them as statics, Kotlin as extensions
 * (`import app.utils.AppUtils.name`).
 */
object AppUtils {
    /** Set by App.onCreate. */
    @JvmStatic
    lateinit var appContext: Context

    /** The one loading dialog that BaseActivity/BaseFragment2 show and dismiss. */
    @JvmField
    var currentDialog: MaterialDialog? = null
}
