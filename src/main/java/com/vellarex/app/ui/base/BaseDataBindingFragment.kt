/*
 * A base fragment that inflates a data-binding layout chosen by getLayoutId, binds it to the view
 * lifecycle, and offers a loading dialog and an error dialog. handleError closes the loading
 * dialog, logs the message, maps the exception type to a message and shows it through one reused
 * MaterialDialog builder. The dialogs are created lazily with requireContext, so their first use
 * must come while the fragment is attached.
 */
package com.vellarex.app.ui.base

import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import app.data.prefs.Result
import app.ui.dialog.EmptyDismissListener
import com.orhanobut.logger.Logger
import com.vellarex.app.App
import com.vellarex.app.R
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.progress.loading.IMessageLoader

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.TimeoutCancellationException

import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

abstract class BaseDataBindingFragment<ViewBinding : ViewDataBinding> : Fragment() {

    private var _binding: ViewBinding? = null
    private val miniLoadingDialog by lazy {
        MiniLoadingDialog(
            requireContext()
        )
    }
    /**
     * Created on first access and kept for the fragment's whole life, so it outlives each
     * destroyed view.
     */
    val loadingDialog: IMessageLoader by lazy { LoadingDialog(requireContext()) }
    /**
     * One builder serves every handleError call; each call sets icon, title, content, button and
     * listener again before showing.
     */
    private val dialogBuilder: MaterialDialog.Builder by lazy { MaterialDialog.Builder(requireContext()) }

    fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    fun showLoadingDialog() {
        // Closing a loader that is already up before show leaves only one visible after repeated
        // calls.
        if (loadingDialog.isLoading()) {
            dismissLoadingDialog()
        }
        loadingDialog.show()
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A binding is inflated only when none is held; onDestroyView clears it, so a recreated
        // view gets a fresh inflation.
        if (_binding == null) {
            _binding = DataBindingUtil.inflate(
                inflater,
                getLayoutId(),
                container,
                false
            )
            // Uses the view lifecycle so LiveData bound in the layout stops updating once the view
            // is destroyed.
            _binding!!.lifecycleOwner = viewLifecycleOwner
        }

        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree is not held; the fragment is still attached
        // here, so the lazy loader can be created if it was never used.
        _binding = null
        loadingDialog.dismiss()
    }

    fun handleError(failure: Result.Failure) {
        dismissLoadingDialog()
        val error = failure.error
        val message = error.message
        if (message != null) {
            Logger.e(message)
        }
        val errorMsg = when {
            // A null active network counts as unavailable and picks the second message; only a
            // network reported available picks the first.
            error is UnknownHostException -> {
                val connectivityManager =
                    App.getInstance().getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                val isAvailable = activeNetworkInfo?.isAvailable ?: false
                if (isAvailable)
                    "网络连接不可用，请稍后重试！"
                else
                    "当前无网络，请检查你的网络设置"
            }

            // Covers java, socket and coroutine timeouts with one message.
            error is TimeoutException || error is SocketTimeoutException || error is TimeoutCancellationException -> {
                "连接超时,请稍后再试"
            }

            error is ConnectException -> {
                "网络不给力，请稍候重试！"
            }

            error is HttpStatusCodeException -> {
                "Http状态码异常"
            }

            error is JsonParseException -> {
                "数据解析失败,请检查数据是否正确"
            }
            error is ParseException -> {
                // Falls back to the parser's error code when the exception has no message.
                error.message ?: error.errorCode
            }

            else -> {
                // Throwable.toString includes the class name, so an unknown error without a
                // message still shows its type.
                error.message ?: error.toString()
            }
        }
        dialogBuilder.iconRes(R.drawable.ic_wifi_off_black_24dp)
        dialogBuilder.title(R.string.error)
        dialogBuilder.content(errorMsg)
        dialogBuilder.negativeText = dialogBuilder.context.getText(R.string.ok)
        dialogBuilder.dismissListener = EmptyDismissListener.INSTANCE
        dialogBuilder.show()
    }

}
