/*
 * Bridges page script to a native payment flow: wxPay posts a purchase request to the order
 * server, and onSuccess, as that request's feedback listener, turns the returned order into a
 * signed PayReq for the WeChat SDK. The IWXAPI object made in the constructor serves both the
 * client support check and the final sendReq. The progress dialog field is set by wxPay and
 * cleared by either callback through dialogDismiss, whose null and isShowing checks make a dismiss
 * before any dialog exists harmless.
 */
package com.vellarex.app.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.OrderURLCreator;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.OrderResponseObj;
import com.vellarex.app.obj.event.PurchaseRequestEvent;
import com.vellarex.app.utils.Md5;
import com.vellarex.app.utils.UIHelper;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 支付操作类
 */
@SuppressLint("JavascriptInterface")
public class PayOperation implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * Request code handed to the response handler; the callbacks receive it back but do not branch
	 * on it.
	 */
	private static final int WEIXIN_PAY = 1;
	private static final int ZHIFUBAO_PAY = 2;

	private ProgressDialog dialog;
	private Context context;
	private String TAG = "PayOperation";
	private IWXAPI iwxapi;

	/**
	 * The same app id string both creates the API object and registers it, so sendReq and the
	 * support check use one registered instance.
	 */
	public PayOperation(Context context) {
		this.context = context;
		iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
		iwxapi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	@JavascriptInterface
	public void zfbPay() {
		UIHelper.makeToast(R.string.tip_pay_not_support_zhifubao, 0);
	}

	/**
	 * Reachable from page script; the three ids go unchanged into the purchase parameters, and an
	 * unsupported client gets only a toast with no request sent.
	 */
	@JavascriptInterface
	public void wxPay(int productId, int studentId, int parentId) {
		Log.e(TAG, parentId + "<----->" + studentId + "<----->" + parentId);
		if (isPaySupported()) {
			// 开启提示框
			dialog = ProgressDialog.show(context, "提示", "正在下单中...");

			// 封装参数
			String purchaseURL = OrderURLCreator.getPurchaseUrl();
			CommonJsonHttpResponseHandler handler = new CommonJsonHttpResponseHandler(WEIXIN_PAY, this);
			RequestParams params = OrderURLCreator.getPurchaseParams(productId, studentId, parentId);
			// The handle is published on EventBus so a subscriber can keep a reference to the
			// running request.
			RequestHandle post = KTHttpClient.post(KTApp.getAppInstance(), purchaseURL, params, handler);

			// 发送请求
			EventBus.getDefault().post(new PurchaseRequestEvent(post));

		} else {
			UIHelper.makeToast(R.string.tip_pay_not_support_weixin, 0);
		}
	}

	private boolean isPaySupported() {
		// Compares the installed client's reported API level with a fixed minimum; anything below
		// it sends wxPay to the unsupported toast.
		return iwxapi.getWXAppSupportAPI() >= 570425345;
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject res) {
		dialogDismiss();

		// optInt yields 0 when "code" is missing, so a malformed reply, like any non-200 code,
		// just closes the dialog with no message.
		int code = res.optInt("code");

		if (code == 200) {
			OrderResponseObj orderObj = new OrderResponseObj(res.optJSONObject("orderResponse"));
			callWXPay(orderObj);
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String failMsg) {
		Log.e(TAG, "onFailure()------->" + failMsg);
		dialogDismiss();
	}

	private void dialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 支付回调
	 */
	public interface onPayStateEvent {
		/**
		 * @param state
		 *            支付状态
		 */
		void payState(int state);
	}

	/**
	 * 功能描述 打开微信取进行支付
	 * 
	 * @param orderobj
	 */
	private void callWXPay(OrderResponseObj orderobj) {
		// The signed text lists the fields in alphabetical key order, appid, noncestr, package,
		// partnerid, prepayid, timestamp, then appends the key, and the MD5 hex is upper-cased
		// into sign.
		PayReq request = new PayReq();
		request.appId = orderobj.appid;
		request.partnerId = orderobj.mch_id;
		request.prepayId = orderobj.prepay_id;
		request.packageValue = "Sign=WXPay";// 写死这个值
		request.nonceStr = orderobj.nonce_str;
		// The timestamp is generated once and reused in the signed text, so request and signature
		// always carry the same value.
		request.timeStamp = String.valueOf(System.currentTimeMillis());
		String stringSign = "appid=" + request.appId + "&noncestr=" + request.nonceStr + "&package=" + request.packageValue + "&partnerid=" + request.partnerId + "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp + "&key=YOUR_WEIXIN_PAY_KEY";

		String upperCaseSign = Md5.getMessageDigest(stringSign.getBytes()).toUpperCase();
		request.sign = upperCaseSign;
		iwxapi.sendReq(request);
	}
}
