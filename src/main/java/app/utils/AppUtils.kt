package app.utils

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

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

    // ---- marking and flow screens (issues 11, 12) ----

    /** A message dialog; [cancelAction] runs when it closes by any way but the positive button. */
    @JvmStatic
    @JvmOverloads
    fun Fragment.showMessageDialog(
        msgText: String,
        title: String = "温馨提示",
        positiveText: String = "确定",
        positiveAction: () -> Unit = {},
        cancelText: String = "",
        cancelAction: () -> Unit = {}
    ) {
        val context = activity ?: return
        var confirmed = false
        MaterialDialog(context).show {
            cancelable(true)
            lifecycleOwner(viewLifecycleOwner)
            title(text = title)
            message(text = msgText)
            positiveButton(text = positiveText) {
                confirmed = true
                positiveAction()
            }
            if (cancelText.isNotEmpty()) {
                negativeButton(text = cancelText)
            }
            setOnDismissListener { if (!confirmed) cancelAction() }
        }
    }

    /** Wraps the view in a LoadSir layout whose error/empty views retry with [retry]. */
    @JvmStatic
    fun View.showLoadingIn(retry: () -> Unit): LoadService<Any> =
        LoadSir.getDefault().register<Any>(this) { retry() }

    @JvmStatic
    fun Fragment.setupWithNavController(toolbar: Toolbar) =
        NavigationUI.setupWithNavController(toolbar, NavHostFragment.findNavController(this))

    /** One page per fragment of [fragments]; the list may change later (notifyDataSetChanged). */
    @JvmStatic
    fun ViewPager2.init(fragment: Fragment, fragments: ArrayList<Fragment>, isUserInputEnabled: Boolean = true): ViewPager2 {
        this.isUserInputEnabled = isUserInputEnabled
        adapter = object : FragmentStateAdapter(fragment) {
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount() = fragments.size
            override fun getItemId(position: Int) = fragments[position].hashCode().toLong()
            override fun containsItem(itemId: Long) = fragments.any { it.hashCode().toLong() == itemId }
        }
        return this
    }

    @JvmStatic
    fun MaterialDialog.bindLifecycleOwner(owner: LifecycleOwner) = lifecycleOwner(owner)

    @JvmStatic
    fun MaterialDialog.setCustomListAdapter(
        adapter: RecyclerView.Adapter<*>,
        layoutManager: RecyclerView.LayoutManager
    ) = customListAdapter(adapter, layoutManager)

    /** Points at [target] once with a tap-target overlay; [onDismiss] runs when it is closed. */
    @JvmStatic
    fun Fragment.showGuideOverlay(target: View, title: String, description: String, colorRes: Int, onDismiss: () -> Unit) {
        val activity = activity ?: return
        TapTargetView.showFor(activity, TapTarget.forView(target, title, description).outerCircleColor(colorRes)
            .cancelable(true), object : TapTargetView.Listener() {
            override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                onDismiss()
            }
        })
    }
}
