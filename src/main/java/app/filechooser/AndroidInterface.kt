/*
 * Exposes methods that JavaScript in an AgentWeb page can call, to open external links, clear
 * WebView history, read app version data, read and write the protect flag in PreferenceStore, post
 * events on LiveEventBus, start WeChat login and payment, navigate, and open the camera capture
 * screen. JavaScript interface calls arrive on a background thread. Navigation and permission work
 * is therefore posted through the main-looper Handler, while preference access blocks the calling
 * thread with runBlocking. The fragment, context and agent given to the constructor are shared by
 * all methods, and context is cast to Activity for global navigation.
 */
package app.filechooser

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.orhanobut.logger.Logger
import com.vellarex.app.App
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.WechatOrderResponse
import com.vellarex.app.data.model.bean.drameren.CorrectionData
import com.vellarex.app.data.model.enums.RoleEnum
import com.vellarex.app.ui.activity.CustomCaptureActivity
import com.vellarex.app.ui.fragment.main.MainFragmentDirections
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.data.prefs.PreferenceStore
import app.utils.AppUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.hgj.jetpackmvvm.base.appContext
import java.security.MessageDigest

/**
 *
 *
 * @描述 和js交互
 */
class AndroidInterface(
  val fragment: Fragment,
  val context: Context,
  private val agent: AgentWeb
) {


  companion object {
    private const val TAG = "AndroidInterface"
  }

  /**
   * Main-looper handler that moves work from the JavaScript bridge thread onto the UI thread
   * before navigating or requesting permissions.
   */
  private val deliver = Handler(Looper.getMainLooper())

  /**
   * 拦截web url打开方式
   */
  @JavascriptInterface
  fun browserOpen(url: String?) {
    Logger.d("browserOpen====>$url")
    // Only strings starting with http, which includes https, are handed to an external ACTION_VIEW
    // intent; null, empty or other schemes show a warning toast instead.
    if (!url.isNullOrEmpty() && url.startsWith("http")) {
      val uri = Uri.parse(url)
      val intent = Intent(Intent.ACTION_VIEW, uri)
      // NEW_TASK lets the start succeed even when context is not an Activity.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      context.startActivity(intent)
    } else {
      Toasty.warning(appContext, "无效链接", Toast.LENGTH_SHORT, true).show()
    }
  }

  /**
   * 向web端 清除后退栈
   */
  @JavascriptInterface
  fun emptyBack() {
    Logger.e("清除后退栈")
    agent.webCreator.webView.clearHistory()
  }

  /**
   * 向web页面端 提供app版本号
   * @return int
   */
  @JavascriptInterface
  fun getVersionCode(): Int {
    //获取包管理器
    val pm: PackageManager = context.packageManager
    //获取包信息
    return try {
      val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
      //返回版本号
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
      } else {
        packageInfo.versionCode.toLong()
      }
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      // A failed package lookup makes the page receive 0.
      0L
    }.toInt()
  }

  /**
   * 向web页面端 提供app版本名
   * @return String
   */
  @JavascriptInterface
  fun getVersionName(): String {
    //获取包管理器
    val pm: PackageManager = context.packageManager
    //获取包信息
    return try {
      val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
      //返回版本名
      packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      ""
    }
  }

  /**
   * 向web页面端 提供用户保护开启状态
   * @return Int 0 关闭 1 开启
   */
  @JavascriptInterface
  fun getProtectState(): Int {
    Logger.d("getProtectState()")
    // Blocks the bridge thread until the protect flag's flow emits its first value, then maps true
    // to 1 and false to 0.
    return runBlocking {
      if (PreferenceStore.observeBoolean(PreferenceStore.protectOnOffKey).first())
        1
      else
        0
    }
  }

  /**
   * 向web页面端 提供用户保护开启状态的保存状态
   * @param state 0 关闭 1 开启
   */
  @JavascriptInterface
  fun setProtectState(state: Int) {
    // Only 1 is stored as true; 0 and any other number store false.
    runBlocking { PreferenceStore.writeValue(PreferenceStore.protectOnOffKey, state == 1) }
    Logger.d("setProtectState() state: $state")
  }

  /**
   * web页面端 启动用户保护
   */
  @JavascriptInterface
  fun startProtect() {
    Logger.d("startProtect()")
    // Posts the string start on the protect_start channel for whatever observes it, and nothing is
    // returned to the page.
    LiveEventBus.get<String>("protect_start").post("start")
  }

  /**
   * web页面端 停止启动用户保护
   */
  @JavascriptInterface
  fun stopProtect() {
    LiveEventBus.get<String>("protect_stop").post("stop")
    Logger.d("stopProtect()")
  }

  @JavascriptInterface
  fun wxLogin() {
    Logger.e("wxLogin()...")
    // Login is refused with an error toast when App.isPaySupported reports false, before any
    // request is built.
    if (!App.isPaySupported()) {
      Toasty.error(appContext, appContext.getString(2131886329), Toast.LENGTH_SHORT, true).show()
      return
    }
    val api = WXAPIFactory.createWXAPI(App.instance, "YOUR_WECHAT_APP_ID", true)
    val req = SendAuth.Req()
    // Requests the snsapi_userinfo scope with a fixed state string; the login result is not
    // returned here, because sendReq only hands the request to the SDK.
    req.scope = "snsapi_userinfo"
    req.state = "tbkt_wx_login"
    api.sendReq(req)
  }

  @JavascriptInterface
  fun cameraCapture() {
    // Permission checks and startActivityForResult need the UI thread, so the runnable is posted
    // to the main handler.
    deliver.post(CameraPermissionRunnable())
  }

  @JavascriptInterface
  fun startDrameRen() {
    deliver.post {
      // context must be an Activity whose layout holds host_fragment, otherwise the cast or lookup
      // fails.
      Navigation.findNavController(context as Activity, R.id.host_fragment)
        .navigate(R.id.action_global_drameRenFlow)
    }
  }

  @JavascriptInterface
  fun startDrameRenForRole(role: String) {
    deliver.post {
      val directions =
        MainFragmentDirections.actionMainFragmentToMainDrameRenFragment()
      // Only student and teacher map to a role; any other string shows a warning, and return@post
      // leaves the posted lambda without navigating.
      when (role) {
        "student" -> {
          directions.setRole(RoleEnum.STUDENT)
        }
        "teacher" -> {
          directions.setRole(RoleEnum.TEACHER)
        }
        else -> {
          Toasty.warning(appContext, "参数不正确", Toast.LENGTH_SHORT, true).show()
          return@post
        }
      }
      AppUtils.nav(fragment).navigate(directions)
    }
  }


  /**
   * 向web页面端提供更新学生改错内容
   */
  @JavascriptInterface
  fun updateStudentCorrectionStatus(status: String) {
    // Parses the JSON into CorrectionData and posts it on update_student_correction_status;
    // malformed JSON makes Gson throw back into the bridge call.
    val correctionData = Gson().fromJson(status, CorrectionData::class.java)
    LiveEventBus.get<CorrectionData>("update_student_correction_status").post(correctionData)
    Log.d("AndroidInterface", "updateStudentCorrectionStatus: $status")
  }

  @JavascriptInterface
  fun newWxPay(jsonData: String) {
    // Rejects an empty string, and a JSON empty-string literal made of two quote characters,
    // before parsing.
    if (jsonData.isEmpty() || jsonData == "\"\"") {
      Toasty.warning(appContext, "调起微信支付失败!请联系管理员", Toast.LENGTH_SHORT, true).show()
      return
    }
    val obj = Gson().fromJson(jsonData, WechatOrderResponse::class.java)
    Logger.d("微信支付" + jsonData + "----------------" + obj.toString())
    // Only code 200 goes on to payment; any other code shows an order failure toast.
    if (obj.code == 200) {
      if (!App.isPaySupported()) {
        Toasty.error(appContext, appContext.getString(2131886329), Toast.LENGTH_SHORT, true).show()
        return
      }
      val api = App.wxApi
      val request = PayReq()
      request.appId = "YOUR_WECHAT_APP_ID"
      request.partnerId = obj.orderResponse.mchId
      request.prepayId = obj.orderResponse.prepayId
      request.packageValue = "Sign=WXPay"
      request.nonceStr = obj.orderResponse.nonceStr
      // Milliseconds since the epoch as a decimal string, and the same value is placed into the
      // signed string below.
      request.timeStamp = System.currentTimeMillis().toString()
      // Builds the string to sign from the six request fields in alphabetical key order, joined
      // with &, such as appid=…&noncestr=…&package=Sign=WXPay&partnerid=…; the key is appended
      // only to the copy that gets hashed.
      var stringA = ""
      stringA += "appid=" + request.appId
      stringA += "&noncestr=" + request.nonceStr
      stringA += "&package=" + request.packageValue
      stringA += "&partnerid=" + request.partnerId
      stringA += "&prepayid=" + request.prepayId
      stringA += "&timestamp=" + request.timeStamp
      val stringSignTem = stringA + "&key=" + "YOUR_WECHAT_PAY_API_KEY"
      // 注意这个key为API密钥,不知道的请联系管理员
      Logger.d(stringA)
      // Local helper that returns the lowercase hex MD5 of the string's bytes, or null if any
      // exception is thrown.
      fun md5(content: String): String? {
        val hexDigits = charArrayOf(
          '0',
          '1',
          '2',
          '3',
          '4',
          '5',
          '6',
          '7',
          '8',
          '9',
          'a',
          'b',
          'c',
          'd',
          'e',
          'f'
        )
        try {
          val digest: MessageDigest = MessageDigest.getInstance("MD5")
          digest.update(content.toByteArray())
          val messageDigest = digest.digest()

          // 字节数组转换为 十六进制 数
          val resultCharArray = CharArray(messageDigest.size * 2)
          var index = 0
          for (b in messageDigest) {
            // Each byte becomes two hex characters, the high nibble through mask 0xf0 shifted
            // right by 4 and then the low nibble; for example byte 0x3C gives '3' then 'c', and
            // masking first keeps negative bytes within 0..15.
            resultCharArray[index++] = hexDigits[b.toInt().and(0xf0).ushr(4)]
            resultCharArray[index++] = hexDigits[b.toInt().and(0xf)]
          }
          return String(resultCharArray)
        } catch (ex: java.lang.Exception) {
          return null
        }
      }

      // The lowercase hex digest is uppercased before it becomes the request signature.
      val appSign = md5(stringSignTem)?.uppercase()
      request.sign = appSign
      Logger.d(appSign!!)
      // 验证微信支付是否支持
      val isSucceed =
        api.sendReq(request)// 调起微信支付
      Logger.e("调起微信支付 当前环境是否支持微信支付" + isSucceed)
      // A false return from sendReq shows a failure toast, and the payment outcome itself is not
      // reported here.
      if (!isSucceed) {
        Toasty.warning(appContext, "调起微信支付失败!", Toast.LENGTH_SHORT, true).show()
      }
    } else {
      Toasty.warning(appContext, "获取订单失败!请联系管理员", Toast.LENGTH_SHORT, true).show()
    }
  }

  /**
   * 相机权限
   */
  inner class CameraPermissionRunnable : Runnable {
    /**
     * Checks CAMERA through AppUtils.checkPermissionsThen; both the grant path and the deny
     * callback start CustomCaptureActivity for a result with request code 111, which arrives back
     * in the fragment, while the cancel path only shows a toast pointing to settings.
     */
    override fun run() {
      val cameraPermissions = context.getString(R.string.permissions_camera)
      AppUtils.checkPermissionsThen(
        context = fragment,
        permission = Manifest.permission.CAMERA,
        permissionRationale = cameraPermissions,
        yesAction = {
          fragment.startActivityForResult(
            Intent(fragment.context, CustomCaptureActivity::class.java),
            111
          )
        },
        noTip = "取消",
        noListener = {
          Toasty.warning(appContext, "请前往设置页面开启相关权限", Toast.LENGTH_SHORT, true).show()
        },
        onDenyListener = {
          fragment.startActivityForResult(
            Intent(fragment.context, CustomCaptureActivity::class.java),
            111
          )
        }
      )
    }
  }
}
