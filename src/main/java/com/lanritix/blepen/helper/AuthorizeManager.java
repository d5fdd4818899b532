/*
 * Process-wide singleton for code-paper authorisation state: the registering company, the
 * authorisation parsed from the server's permission string, the pen's authorised ranges, and
 * callbacks for getting and setting codes. initAuthorizeCodeInfo should run before
 * setAuthorizeCodeInfo so the company's app key can fill a missing company id. The methods that
 * read or change the range list are synchronized on the instance.
 */
package com.lanritix.blepen.helper;

import android.text.TextUtils;

import com.lanritix.blepen.bean.CompanyInfo;
import com.lanritix.blepen.bean.authorize.AuthorizeCodeInfo;
import com.lanritix.blepen.format.GsonFactory;
import com.lanritix.blepen.interfaces.OnAuthorizeCodeGetCallback;
import com.lanritix.blepen.interfaces.OnAuthorizeCodeSetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 码纸授权：注册服务下发的授权信息（Permission）与笔端读出的鉴权区间段。
 * The pen's ranges arrive in several 84/A0 packets; CmdGetAuthorizeCode clears them before it
 * asks, and each packet adds its ranges.
 */
public class AuthorizeManager {
    public static AuthorizeManager INSTANCE;

    public String packageName;
    public CompanyInfo companyInfo;
    public AuthorizeCodeInfo authorizeCodeInfo;
    /**
     * Each Integer[] is one range as the pen sent it; the list is final, so it is cleared and
     * refilled, never replaced.
     */
    public final List<Integer[]> penAuthorizeCodes = new ArrayList<>();
    public OnAuthorizeCodeGetCallback onAuthorizeCodeGetCallback;
    public OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack;

    public static AuthorizeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AuthorizeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AuthorizeManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * A new registration drops the authorisation of the previous one until its reply arrives.
     */
    public void initAuthorizeCodeInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
        this.authorizeCodeInfo = null;
    }

    /**
     * The register reply's Permission: an AuthorizeCodeInfo object, or the bare encrypted code.
     */
    public void setAuthorizeCodeInfo(String permission) {
        // A null or empty permission clears the authorisation rather than storing an empty code.
        if (TextUtils.isEmpty(permission)) {
            authorizeCodeInfo = null;
            return;
        }
        AuthorizeCodeInfo info = null;
        try {
            // A bare code string is not a JSON object, so Gson throws and the catch leaves info
            // null, which sends it into the plain-code fallback below.
            info = GsonFactory.getGson().fromJson(permission, AuthorizeCodeInfo.class);
        } catch (Exception e) {
            // not JSON: the value is the code itself
        }
        if (info == null) {
            info = new AuthorizeCodeInfo();
            info.setAuthorizeCode(permission);
        }
        // A parsed object without a company id takes the current company's app key; with no
        // company registered it stays empty.
        if (companyInfo != null && TextUtils.isEmpty(info.getCompanyId())) {
            info.setCompanyId(companyInfo.getAppKey());
        }
        authorizeCodeInfo = info;
    }

    /**
     * Ranges from every packet are appended as they come, so a range sent twice is kept twice; a
     * null list adds nothing.
     */
    public synchronized void addPenCodes(List<Integer[]> codes) {
        if (codes != null) {
            penAuthorizeCodes.addAll(codes);
        }
    }

    public synchronized List<Integer[]> getPenAuthorizeCode() {
        // A copy, so a caller can iterate while later packets keep adding ranges.
        return new ArrayList<>(penAuthorizeCodes);
    }

    public synchronized void clearAuthorizeCode() {
        penAuthorizeCodes.clear();
    }

    public OnAuthorizeCodeGetCallback getOnAuthorizeCodeGetCallback() {
        return onAuthorizeCodeGetCallback;
    }

    public void setOnAuthorizeCodeGetCallback(OnAuthorizeCodeGetCallback onAuthorizeCodeGetCallback) {
        this.onAuthorizeCodeGetCallback = onAuthorizeCodeGetCallback;
    }

    public OnAuthorizeCodeSetCallBack getOnAuthorizeCodeSetCallBack() {
        return onAuthorizeCodeSetCallBack;
    }

    public void setOnAuthorizeCodeSetCallback(OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack) {
        this.onAuthorizeCodeSetCallBack = onAuthorizeCodeSetCallBack;
    }
}
