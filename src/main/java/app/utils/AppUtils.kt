package app.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.filechooser.layout.FileGridLayout
import app.filechooser.layout.FileListLayout
import app.filechooser.layout.FilePreviewLayout
import app.ui.tab.ClickCallbackAdapter
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.customListAdapter
import com.clj.fastble.data.BleDevice
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lanritix.blepen.interfaces.CallBack
import com.vellarex.app.R
import java.io.File
import java.io.FileOutputStream
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import app.ui.tab.TitleTabAdapter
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

    // ---- pen home, scan and connection test ----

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

    // --- student papers, answer sheet and settings ---

    @JvmStatic
    fun <T> parseState(
        fragment: BaseVmDbFragment<*, *>, resultState: ResultState<T>, onSuccess: (T) -> Unit,
        onError: ((AppException) -> Unit)? = null, onLoading: (() -> Unit)? = null
    ) = fragment.parseState(resultState, onSuccess, onError, onLoading)

    @JvmStatic
    fun nav(fragment: Fragment): NavController = fragment.nav()

    @JvmStatic
    fun Fragment.setupWithNavController(toolbar: Toolbar) =
        NavigationUI.setupWithNavController(toolbar, nav())

    /** Wraps view in the app's LoadSir states, showing the view itself; a tap on a state view retries. */
    @JvmStatic
    fun View.showLoadingIn(retry: () -> Unit): LoadService<Any> =
        LoadSir.getDefault().register<Any>(this, ClickCallbackAdapter(retry)).also { it.showSuccess() }

    @JvmStatic
    fun LoadService<*>.showLoading() = showCallback(FilePreviewLayout::class.java)

    @JvmStatic
    @JvmOverloads
    fun LoadService<*>.showEmptyWithDefaults(title: String = "暂无数据", message: String = "") {
        showCallback(FileGridLayout::class.java)
        loadLayout.findViewById<TextView>(R.id.empty_text)?.text = title
        loadLayout.findViewById<TextView>(R.id.empty_title)?.text = message
    }

    @JvmStatic
    @JvmOverloads
    fun LoadService<*>.showErrorWithDefaults(title: String = "加载失败", message: String = "请稍后重试") {
        showCallback(FileListLayout::class.java)
        loadLayout.findViewById<TextView>(R.id.error_text)?.text = title
        loadLayout.findViewById<TextView>(R.id.error_title)?.text = message
    }

    /**
     * A message dialog: leftText runs leftAction; a non-empty rightText adds a second button that
     * runs rightAction; cancelAction runs however the dialog is left (on the first button before
     * leftAction, which may start the job again).
     */
    @JvmStatic
    @JvmOverloads
    fun showMessageDialog(
        fragment: Fragment, msgText: String, title: String = "温馨提示", leftText: String = "确定",
        leftAction: (() -> Unit)? = null, rightText: String = "", rightAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null
    ): MaterialDialog = MaterialDialog(fragment.requireContext()).show {
        lifecycleOwner(fragment.viewLifecycleOwner)
        title(text = title)
        message(text = msgText)
        positiveButton(text = leftText) {
            cancelAction?.invoke()
            leftAction?.invoke()
        }
        if (rightText.isNotEmpty()) {
            negativeButton(text = rightText) {
                rightAction?.invoke()
                cancelAction?.invoke()
            }
        }
        setOnCancelListener { cancelAction?.invoke() }
    }

    @JvmStatic
    fun lifecycleOwner(dialog: MaterialDialog, owner: LifecycleOwner?): MaterialDialog = dialog.lifecycleOwner(owner)

    @JvmStatic
    fun customView(
        dialog: MaterialDialog, viewRes: Int?, view: View?, scrollable: Boolean, noVerticalPadding: Boolean,
        horizontalPadding: Boolean, dialogWrapContent: Boolean
    ): MaterialDialog = dialog.customView(viewRes, view, scrollable, noVerticalPadding, horizontalPadding, dialogWrapContent)

    @JvmStatic
    fun getCustomView(dialog: MaterialDialog): View = dialog.getCustomView()

    /** A bottom sheet showing the page at url (the server's question sheets). */
    @JvmStatic
    fun showWebBottomSheet(fragment: Fragment, url: String, title: String): MaterialDialog =
        MaterialDialog(fragment.requireContext(), BottomSheet(LayoutMode.MATCH_PARENT)).show {
            lifecycleOwner(fragment.viewLifecycleOwner)
            customView(R.layout.dialog_bottom_sheet_answer, noVerticalPadding = true)
            val sheet = getCustomView()
            sheet.findViewById<TextView>(R.id.title).text = title
            sheet.findViewById<View>(R.id.closeButton).setOnClickListener { dismiss() }
            val page = WebView(fragment.requireContext())
            sheet.findViewById<ViewGroup>(R.id.dialogWebViewContainer)
                .addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            page.loadUrl(url)
        }

    /** Writes bitmap as a PNG to dir/name, then tells callBack whether that worked. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: String, name: String, callBack: CallBack) {
        val saved = try {
            File(dir).mkdirs()
            FileOutputStream(File(dir, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
        callBack.callBack(saved)
    }

    // ---- marking and flow screens ----

    /** One page per fragment of [fragments]; the list may change later (notifyDataSetChanged). */
    @JvmStatic
    fun init(viewPager: ViewPager2, fragment: Fragment, fragments: ArrayList<Fragment>, isUserInputEnabled: Boolean = true): ViewPager2 {
        viewPager.isUserInputEnabled = isUserInputEnabled
        viewPager.adapter = object : FragmentStateAdapter(fragment) {
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount() = fragments.size
            override fun getItemId(position: Int) = fragments[position].hashCode().toLong()
            override fun containsItem(itemId: Long) = fragments.any { it.hashCode().toLong() == itemId }
        }
        return viewPager
    }

    @JvmStatic
    fun setCustomListAdapter(
        dialog: MaterialDialog,
        adapter: RecyclerView.Adapter<*>,
        layoutManager: RecyclerView.LayoutManager
    ) = dialog.customListAdapter(adapter, layoutManager)

    /** Points at [target] once with a tap-target overlay; [onDismiss] runs when it is closed. */
    @JvmStatic
    fun showGuideOverlay(fragment: Fragment, target: View, title: String, description: String, colorRes: Int, onDismiss: () -> Unit) {
        val activity = fragment.activity ?: return
        TapTargetView.showFor(activity, TapTarget.forView(target, title, description).outerCircleColor(colorRes)
            .cancelable(true), object : TapTargetView.Listener() {
            override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                onDismiss()
            }
        })
    }
}
