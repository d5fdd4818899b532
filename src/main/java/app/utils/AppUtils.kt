package app.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.tab.TitleTabAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.clj.fastble.data.BleDevice
import com.vellarex.app.app.ext.`CustomViewExtKt$bindViewPager2$3`
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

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

    // ---- pen home, scan and connection test (issues 7, 8) ----

    /** Tabs titled [titles] over [viewPager]: a tap turns the page, a turned page moves the tab, then [action]. */
    @JvmStatic
    @JvmOverloads
    fun MagicIndicator.bindViewPager2(viewPager: ViewPager2, titles: List<String> = arrayListOf(), action: (Int) -> Unit = {}) {
        val navigator = CommonNavigator(appContext)
        navigator.adapter = TitleTabAdapter(titles, viewPager, action)
        this.navigator = navigator
        viewPager.registerOnPageChangeCallback(`CustomViewExtKt$bindViewPager2$3`(this, action))
    }

    /** The pen's advertised name, or its address when it has none. */
    @JvmStatic
    fun BleDevice.getDeviceName(): String = name ?: address

    /**
     * Runs [onDenyListener] when every permission is granted. Otherwise, when the user has refused
     * before, explains [permissionRationale] first ([yesAction] on yes, [noListener] on [noTip]);
     * else asks at once through [yesAction].
     */
    @JvmStatic
    fun checkPermissionsThen(
        context: Fragment,
        permission: String? = null,
        permissions: Array<String>? = null,
        permissionRationale: String,
        title: String? = null,
        yesAction: () -> Unit,
        noTip: String,
        noListener: () -> Unit,
        onDenyListener: () -> Unit,
        yesTip: String? = null
    ) {
        val wanted = permissions ?: arrayOf(permission!!)
        val activity = context.requireActivity()
        if (wanted.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onDenyListener()
        } else if (wanted.any { context.shouldShowRequestPermissionRationale(it) }) {
            MaterialDialog(activity).show {
                title(text = title ?: "权限申请")
                message(text = permissionRationale)
                positiveButton(text = yesTip ?: "确定") { yesAction() }
                negativeButton(text = noTip) { noListener() }
            }
        } else {
            yesAction()
        }
    }
}
