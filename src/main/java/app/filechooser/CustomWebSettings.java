/*
 * Configures an AgentWeb-managed WebView on top of the base class defaults. It blocks file and
 * cross-origin file access and geolocation, keeps network images loading and sets font sizes. It
 * then builds the user agent from the R.string.ua format, filled with the WebView's existing
 * agent, a fixed client tag and the app's version code and name.
 */
package app.filechooser;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.vellarex.app.R;

public final class CustomWebSettings extends AbsAgentWebSettings {
    public final Activity mActivity;

    @Override
    public IAgentWebSettings<?> toSetting(WebView webView) {
        // Runs first so the base defaults are in place before the overrides below replace them.
        super.toSetting(webView);

        WebSettings webSettings = getWebSettings();
        // 保障图片能够下载
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        getWebSettings().setNeedInitialFocus(true); // 本地获取焦点
        webSettings.setDefaultTextEncodingName(""); // 默认的编码
        webSettings.setDefaultFontSize(16); // 默认的字体大小
        // Text is normally drawn at 16 but never below 12, even if a page asks for less.
        webSettings.setMinimumFontSize(12); // 最小的字体大小
        getWebSettings().setGeolocationEnabled(false); // 不允许添加地址位置

        // 设置 UA
        PackageManager packageManager = mActivity.getPackageManager();
        long versionCode;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            // API 28+ reads the long version code; older releases read the int field, widened to
            // long.
            versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure the version code in the agent becomes 0.
            versionCode = 0L;
        }
        String versionName;
        try {
            // Looks up the same package again so the version name has its own fallback.
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        // Arguments fill the format in this order: current agent, client tag, version code,
        // version name; the current agent is read before being replaced.
        webSettings.setUserAgentString(mActivity.getString(
                R.string.ua,
                getWebSettings().getUserAgentString(),
                "tbkt-android",
                versionCode,
                versionName
        ));

        // Returns itself so AgentWeb can keep using this settings object.
        return this;
    }

    public CustomWebSettings(Activity mActivity) {
        super();
        this.mActivity = mActivity;
    }

    @Override
    public void bindAgentWebSupport(AgentWeb agentWeb) {
    }
}
