/*
 * Base for fragments built on BaseVmDbFragment. It supplies empty defaults for data setup,
 * observers, lazy loading and the pen hooks onStrokeReceived and setPenConnected for subclasses to
 * override. It hides the soft keyboard on pause and shows and dismisses a loading dialog kept in
 * AppUtils.currentDialog, which is shared by every caller. Any fragment calling dismissLoading
 * therefore closes whatever dialog is stored there.
 */
package com.vellarex.app.ui.base

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.preference.PreferenceManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

import app.utils.AppUtils
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.Stroke

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog

import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseFragment2<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {
    override fun initData() {}

    /**
     * Empty by default; a subclass overrides it to handle a stroke passed in.
     */
    open fun onStrokeReceived(stroke: Stroke) {

    }

    override fun createObserver() {}

    open fun setPenConnected(b: Boolean) {

    }

    override fun lazyLoadTime(): Long {
        return 300
    }

    override fun lazyLoadData() {

    }

    override fun onPause() {
        super.onPause()
        // With nothing focused, currentFocus is null and the keyboard is left alone.
        val view = activity?.currentFocus
        view?.apply {
            // The focused view came from the activity, so the activity is non-null here and the
            // cast does not meet null.
            val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun showLoading(message: String) {
        activity?.apply {
            // A finishing activity gets no dialog.
            if (!isFinishing) {
                // A single dialog is shared through AppUtils.currentDialog. It is built only when
                // none exists for this activity, so a later call while one is up re-shows it and
                // keeps the earlier tips text.
                if (AppUtils.currentDialog == null || AppUtils.currentDialog!!.windowContext != this) {
                    AppUtils.currentDialog = MaterialDialog(this, ModalDialog)
                    AppUtils.currentDialog!!.cancelable(true)
                    AppUtils.currentDialog!!.cancelOnTouchOutside(false)
                    AppUtils.currentDialog!!.cornerRadius(12f, null)
                    AppUtils.customView(
                        AppUtils.currentDialog!!, R.layout.layout_custom_progress_dialog_view,
                        null, false, false, false, false
                    )
                    AppUtils.lifecycleOwner(AppUtils.currentDialog!!, this@BaseFragment2)
                    val v = AppUtils.getCustomView(AppUtils.currentDialog!!)
                    val loadingTips = v.findViewById<TextView>(R.id.loading_tips)
                    val progressBar = v.findViewById<ProgressBar>(R.id.progressBar)
                    loadingTips.text = message
                    val color: Int
                    val defaultColor = ContextCompat.getColor(this, R.color.colorPrimary)
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                    // Reads the tint from the default preferences key "color", falling back to
                    // colorPrimary.
                    color = prefs.getInt("color", defaultColor)
                    // The empty state array matches every state, so one tint always applies. A
                    // stored 0 or a fully opaque colour is used as is; 0x80FF0000 has alpha 128,
                    // so colorPrimary is used instead.
                    progressBar.indeterminateTintList = ColorStateList(arrayOf(
                        intArrayOf()
                    ),
                        intArrayOf(
                            if (color == 0 || Color.alpha(color) == 255) color else defaultColor
                        )
                    )
                }
                // Runs on every call, so an existing dialog is shown again.
                AppUtils.currentDialog?.show()
            }
        }
    }

    override fun dismissLoading() {
        AppUtils.currentDialog?.dismiss()
        // Clearing the shared reference makes the next showLoading build a new dialog with the new
        // message.
        AppUtils.currentDialog = null
    }
}
