/*
 * Hosts a web page in an AgentWeb WebView and connects it to native features: file picking through
 * camera, album or document pickers, WeChat pay and login results, scan-style activity results and
 * a double-press back exit. onCreate registers the result launchers and the permission requester
 * before initView builds the WebView, so each chooser branch can rely on them. When the page opens
 * a file input, the chooser listener stores its callbacks in uriCallback and filePathCallback. The
 * result callbacks or resetFileCallbacks later answer and clear them. The lifecycle overrides
 * forward resume, pause and destroy to AgentWeb, and the saved state carries the WebView's history
 * across recreation.
 */
package com.vellarex.app.ui.fragment.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.CookieManager
import android.webkit.ValueCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.just.agentweb.AgentWeb
import com.vellarex.app.R
import app.viewmodel.eventViewModel
import com.vellarex.app.data.model.bean.WeChatLoginBus
import com.vellarex.app.data.model.bean.WeChatPayBus
import com.vellarex.app.data.model.enums.WeChatPayTypeEnum
import app.data.prefs.ApiUrl
import com.vellarex.app.databinding.MainFragmentBinding
import app.filechooser.AndroidInterface
import app.filechooser.ChooserUiController
import app.filechooser.FileChooserClient
import app.filechooser.LoggingWebChromeClient
import app.filechooser.WebPayHandler
import permission.ui.PermissionRequester
import com.vellarex.app.ui.base.BaseFragment2
import unnamed.FileChooserCallback
import app.ui.fragment.main.callback.MainFragmentResultCallback
import com.vellarex.app.viewmodel.state.MainViewModel
import com.vellarex.app.viewmodel.state.DrameRenViewModel
import com.tencent.mm.opensdk.modelbase.BaseResp
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.appContext

/**
 * Fragment whose whole screen is the WebView placed into mDatabind.container; most user actions
 * end in mAgentWeb.go with a URL built from ApiUrl.BASE_HOST.
 */
class MainFragment : BaseFragment2<MainViewModel, MainFragmentBinding>() {
    /**
     * WebView
     */
    private lateinit var mAgentWeb: AgentWeb.PreAgentWeb

    /**
     * 上一次返回键按下的时间
     */
    private var lastBackPressTime = 0L

    /**
     * registerForActivityResult
     */
    lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    lateinit var albumLauncher: ActivityResultLauncher<String>
    /**
     * Uses the OpenDocument contract, so it takes an array of accepted MIME types rather than a
     * single string.
     */
    lateinit var documentLauncher: ActivityResultLauncher<Array<String>>
    /**
     * One requester is shared by every chooser branch, and each branch sets its granted and denied
     * handlers just before calling requestPermission.
     */
    lateinit var permissions: PermissionRequester

    /**
     * 拍照返回的URI
     */
    @JvmField
    var photoUri: Uri? = null

    /**
     * 接受选择结果的回调
     */
    @JvmField
    var uriCallback: ValueCallback<Uri>? = null
    /**
     * Set by the chooser listener together with uriCallback; both stay pending until a picker
     * result or resetFileCallbacks answers them, and a new chooser overwrites them.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Obtained with activityViewModels, so it is scoped to the host activity and shared with other
     * fragments of that activity; onResume sets its resumed flag.
     */
    private val drameRenViewModel: DrameRenViewModel by activityViewModels()

    override fun layoutId(): Int = R.layout.main_fragment

    /**
     * Builds the WebView in one chain: error page, chooser middleware, pay-handling web client and
     * UI controller. It then sets the user agent, injects the JS bridge objects, and either
     * restores state or loads the index page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //构建AgentWeb
        mAgentWeb = AgentWeb.with(requireActivity())
            .setAgentWebParent(mDatabind.container, -1, ConstraintLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 3)
            .setWebChromeClient(LoggingWebChromeClient())
            .useMiddlewareWebChrome(FileChooserClient(this,
                object : FileChooserClient.ChooserListener {
                    // Called when the user picks an entry in the file chooser; the page's
                    // callbacks are saved first so the asynchronous picker result can still reach
                    // them.
                    override fun onItemSelected(
                        which: Int, item: CharSequence,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        uriCallback: ValueCallback<Uri>?,
                        acceptTypes: Array<String>?
                    ) {
                        this@MainFragment.uriCallback = uriCallback
                        this@MainFragment.filePathCallback = filePathCallback
                        // Picks the branch by comparing the selected item's text; each branch asks
                        // for one permission and launches its picker only when it is granted.
                        when (item) {
                            "" -> {
                                permissions.setOnGranted {
                                    // launchWhenStarted postpones the launch until the fragment is
                                    // at least STARTED, because the grant callback can arrive
                                    // before the fragment is back in that state.
                                    lifecycleScope.launchWhenStarted {
                                        documentLauncher.launch(acceptTypes ?: arrayOf("*/*"))
                                    }
                                }
                                permissions.setOnDenied {
                                    // On denial the page still gets an answer (null), so its file
                                    // input is released instead of waiting for a result that will
                                    // never come.
                                    resetFileCallbacks()
                                }
                                permissions.requestPermission(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.permissions_storage)
                                )
                            }
                            "" -> {
                                permissions.setOnGranted {
                                    lifecycleScope.launchWhenStarted {
                                        // 创建拍照保存的位置后启动相机
                                        photoUri = withContext(Dispatchers.IO) {
                                            // Runs on the IO dispatcher because it is a
                                            // ContentResolver write; inserting empty ContentValues
                                            // creates a new image entry whose Uri the camera will
                                            // write into.
                                            requireContext().contentResolver.insert(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                ContentValues()
                                            )
                                        }
                                        // The camera starts only when insert returned a Uri;
                                        // photoUri is kept in a field so the TakePicture result
                                        // callback can read it.
                                        photoUri?.let { takePictureLauncher.launch(it) }
                                    }
                                }
                                permissions.setOnDenied {
                                    resetFileCallbacks()
                                }
                                permissions.requestPermission(
                                    Manifest.permission.CAMERA,
                                    getString(R.string.permissions_camera)
                                )
                            }
                            "" -> {
                                permissions.setOnGranted {
                                    lifecycleScope.launchWhenStarted {
                                        albumLauncher.launch("image/*")
                                    }
                                }
                                permissions.setOnDenied {
                                    resetFileCallbacks()
                                }
                                permissions.requestPermission(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.permissions_storage)
                                )
                            }
                        }

                    }
                }))
            .setAgentWebUIController(ChooserUiController())
            .useMiddlewareWebClient(WebPayHandler(requireActivity()))
            .setMainFrameErrorView(R.layout.main_error_page, -1) //配置网络错误页
            .createAgentWeb()
        //设置UserAgent
        with(mAgentWeb.get().agentWebSettings.webSettings) {
            // Fills the user_agent format string with the WebView's default agent, a fixed client
            // tag, the app's version code and its version name.
            userAgentString = getString(
                R.string.user_agent,
                mAgentWeb.get().agentWebSettings.webSettings.userAgentString,
                "tbkt-android", requireContext().run {
                    try {
                        val packageInfo = packageManager.getPackageInfo(packageName, 0)
                        // longVersionCode exists only from API 28 (P); older devices widen the int
                        // versionCode to Long so both paths give the same type.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
                        else packageInfo.versionCode.toLong()
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        // A missing package info yields version code 0 instead of an exception.
                        0L
                    }
                }, requireContext().run {
                    try {
                        packageManager.getPackageInfo(packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        ""
                    }
                }
            )
        }
        //注入成员对象
        mAgentWeb.get().jsInterfaceHolder.addJavaObjects(
            mapOf(
                Pair("", AndroidInterface(
                    this@MainFragment,
                    requireContext(),
                    mAgentWeb.get()
                )),
                Pair(
                    "opt",
                    AndroidInterface(this@MainFragment, requireContext(), mAgentWeb.get())
                )
            )
        )
        //设置webview接受第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(mAgentWeb.get().webCreator.webView, true)
        // 恢复页面并启动
        if (savedInstanceState != null) {
            // A saved bundle means the fragment was recreated, so the WebView's history is
            // restored instead of loading the index URL again.
            mAgentWeb.get().webCreator.webView.restoreState(savedInstanceState)
        } else {
            mAgentWeb.go(ApiUrl.BASE_HOST.url + ApiUrl.URL_INDEX.url)
        }
        // 全局拦截器，用于处理双击退出事件
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) {
                // back() returns false when the WebView has no page to go back to; only then does
                // the double-press exit logic run. For example, a press at t=0 shows the toast, a
                // second press at t=1500 ms finishes the activity, but one at t=2500 ms shows the
                // toast again.
                if (!mAgentWeb.get().back()) {
                    // lastBackPressTime starts at 0, so the first press with no web history always
                    // shows the toast.
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        lastBackPressTime = System.currentTimeMillis()
                        Toasty.warning(
                            appContext,
                            appContext.getString(R.string.press_again_to_exit),
                            Toasty.LENGTH_SHORT,
                            true
                        )
                            .show()
                    } else {
                        requireActivity().finish()
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launchers are registered in onCreate because registerForActivityResult must be
        // called before the fragment reaches STARTED; initView uses them later.
        takePictureLauncher =
            registerForActivityResult(
                ActivityResultContracts.TakePicture(),
                MainFragmentResultCallback(this)
            )
        albumLauncher =
            registerForActivityResult(GetAlbumContent(), FileChooserCallback(0, this))
        documentLauncher =
            registerForActivityResult(ActivityResultContracts.OpenDocument(), FileChooserCallback(1, this))
        // Created here, alongside the launchers, so it exists before any chooser branch calls
        // setOnGranted.
        permissions = PermissionRequester(this)
    }

    /**
     * Subscribes to the shared event view model's WeChat pay and login events, scoped to this
     * fragment.
     */
    override fun createObserver() {
        eventViewModel.run {
            wechatPayEvent.observeInFragment(
                this@MainFragment,
                Observer<WeChatPayBus> {
                    when (it.state) {
                        WeChatPayTypeEnum.WECHAT_PAY_SUCCESS -> {
                            Toasty.success(appContext, "", Toasty.LENGTH_SHORT, true).show()
                            // A successful payment moves the WebView to the value-added service
                            // detail page.
                            mAgentWeb.go(ApiUrl.BASE_HOST.url + ApiUrl.URL_VAS_DETAIL.url)
                        }
                        WeChatPayTypeEnum.WECHAT_PAY_FAIL ->
                            Toasty.error(appContext, "", Toasty.LENGTH_SHORT, true).show()
                        WeChatPayTypeEnum.WECHAT_PAY_CANCEL ->
                            Toasty.warning(appContext, "", Toasty.LENGTH_SHORT, true).show()
                    }
                }
            )
            wechatLoginEvent.observeInFragment(
                this@MainFragment,
                Observer<WeChatLoginBus> {
                    when (it.errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            // Navigation happens only when the login response carries a code,
                            // which is appended as the code query parameter of the WeChat login
                            // URL.
                            it.code?.let { code ->
                                Toasty.success(appContext, "", Toasty.LENGTH_SHORT, true).show()
                                mAgentWeb.go(ApiUrl.BASE_HOST.url + ApiUrl.URL_WX_LOGIN.url + "?code=$code")
                            }
                        }
                        BaseResp.ErrCode.ERR_AUTH_DENIED ->
                            Toasty.error(appContext, "您已拒绝微信授权", Toasty.LENGTH_SHORT, true).show()
                        BaseResp.ErrCode.ERR_USER_CANCEL ->
                            Toasty.warning(appContext, "", Toasty.LENGTH_SHORT, true).show()
                    }
                }
            )
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // Forwards resume to AgentWeb so the WebView restarts timers and page activity; the safe
        // call skips it when there is no lifecycle object.
        mAgentWeb.get().webLifeCycle?.onResume()
        drameRenViewModel.resumed.value = true
    }

    override fun onPause() {
        // The WebView is paused before super.onPause runs.
        mAgentWeb.get().webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView history into the same bundle that initView passes to restoreState.
        mAgentWeb.get().webCreator.webView.saveState(outState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Releases the WebView through AgentWeb before the fragment itself is destroyed.
        mAgentWeb.get().webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, imageData: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageData)
        // Only request code 111 with RESULT_OK and non-null data is handled. result_type 1 loads
        // result_data as a URL, result_type 2 shows an error toast, and any other value is
        // ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && imageData != null) {
            val bundle: Bundle? = imageData.extras
            if (bundle != null) {
                when {
                    bundle.getInt("result_type") == 1 -> {
                        mAgentWeb.go(bundle.getString("result_data"))
                    }
                    bundle.getInt("result_type") == 2 -> {
                        Toasty.error(appContext, "", Toasty.LENGTH_SHORT, true).show()
                    }
                }
            }
        }
    }

    /**
     * 取消文件选择，通知网页没有选中任何文件
     */
    fun resetFileCallbacks() {
        // Answers each pending callback with null and then clears it, so no callback is invoked
        // twice and a later chooser starts with empty fields.
        uriCallback?.let {
            it.onReceiveValue(null)
            uriCallback = null
        }
        filePathCallback?.let {
            it.onReceiveValue(null)
            filePathCallback = null
        }
    }

    companion object {
        /**
         * Tag string derived from the class name.
         */
        private val TAG = MainFragment::class.java.simpleName
    }
}
