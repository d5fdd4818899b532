package com.vellarex.app;

import static com.vellarex.app.KtBrowserScreens.idle;
import static com.vellarex.app.KtBrowserScreens.openPaidExam;
import static com.vellarex.app.KtBrowserScreens.selfBuy;
import static com.vellarex.app.KtBrowserScreens.text;
import static com.vellarex.app.KtBrowserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.vellarex.app.fragment.BrowserDialogFragment;
import com.vellarex.app.fragment.PayOperation;
import com.vellarex.app.fragment.UniversalDialogFragment;
import com.vellarex.app.fragment.classroom.ExamFragment;
import com.vellarex.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat pay from the browser's self-buy page (the purchase gate's): with no WeChat here it ends unpaid; a
 * pay WeChat reports cancelled is told on the page; the paid exam stays behind the gate.
 */
@RunWith(RobolectricTestRunner.class)
public class KtPayTest {

    @Test
    public void payFromTheSelfBuyPageEndsUnpaid() throws Exception {
        ExamFragment exam = openPaidExam();
        BrowserDialogFragment selfBuy = selfBuy(exam);
        WebView page = selfBuy.getView().findViewById(R.id.webView);
        PayOperation order = (PayOperation) shadowOf(page).getJavascriptInterface("order");
        // the page's WeChat button: product 1 for the current child 201, bought by the parent 301
        order.wxPay(1, 201, 301);
        idle();
        assertEquals("未安装微信或微信版本过低，不能用微信支付", ShadowToast.getTextOfLatestToast());

        // WeChat's own answer reaches the page too (through its pay callback): a pay cancelled there
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle result = new Bundle();
        cancelled.toBundle(result);
        result.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = exam.getActivity().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = result;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(exam.getActivity(), args);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(exam.getActivity()).getNextStartedActivity()).setup();
        waitFor("the cancelled pay told", () -> selfBuy.getChildFragmentManager().findFragmentByTag(UniversalDialogFragment.class.getName()) != null
                && selfBuy.getChildFragmentManager().findFragmentByTag(UniversalDialogFragment.class.getName()).getView() != null);
        UniversalDialogFragment said = (UniversalDialogFragment) selfBuy.getChildFragmentManager()
                .findFragmentByTag(UniversalDialogFragment.class.getName());
        assertEquals("已取消支付", text(said.getView(), R.id.tv_msg));
        said.getView().findViewById(R.id.btn_determine).performClick();
        idle();

        // the page closed, the gate asks again and is refused again
        selfBuy.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        waitFor("the gate again", () -> exam.getChildFragmentManager().findFragmentByTag(BrowserDialogFragment.class.getName()) == null
                && "该试卷需要购买后才能使用".equals(text(exam.getView(), R.id.tv_loading_state)));
        assertEquals(View.GONE, exam.getView().findViewById(R.id.container_content).getVisibility());
    }
}
