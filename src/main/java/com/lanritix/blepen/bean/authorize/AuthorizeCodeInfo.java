/*
 * Holds company fields and an encrypted authorizeCode string, and turns that string into a list of
 * Integer arrays on demand. getAuthorizeCodeValue decrypts it with KeyDesUtil using the caller's
 * key and IV, decodes the bytes as UTF-8, and parses the text as JSON through the shared Gson
 * instance.
 */
package com.lanritix.blepen.bean.authorize;

import android.text.TextUtils;

import com.lanritix.blepen.format.GsonFactory;
import com.lanritix.blepen.utils.KeyDesUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeCodeInfo {
    //公司ID
    public String companyId;
    //公司名
    public String companyName;
    //是否被授权
    public String state;
    //授权码
    public String authorizeCode;
    //授权码对应值
    public List<Integer[]> authorizeCodeValue;

    /**
     * 授权码
     */
    public String getAuthorizeCode() {
        return authorizeCode;
    }

    /**
     * 解析完成后的授权码
     */
    public List<Integer[]> getAuthorizeCodeValue(String desKey, String desIv) {
        // A non-empty list is cached, so later calls return it without decrypting and ignore the
        // key and IV they pass; an empty result is not cached, and every call tries again.
        if (authorizeCodeValue == null || authorizeCodeValue.size() == 0){
            authorizeCodeValue = new ArrayList<>();
            try {
                //解析authorizeCode
                KeyDesUtil keyDesUtil = new KeyDesUtil(desKey, desIv);
                // With no code set, the fresh empty list is returned. If decryption or parsing
                // throws, the stack trace is printed and that same empty list is returned.
                if (TextUtils.isEmpty(getAuthorizeCode())) return authorizeCodeValue;
                String descryStr = new String(keyDesUtil.decrypt(getAuthorizeCode()),"UTF-8");
                authorizeCodeValue = GsonFactory.getGson().fromJson(descryStr, new TypeToken<List<Integer[]>>(){}.getType());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return authorizeCodeValue;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getState() {
        return state;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setAuthorizeCodeValue(List<Integer[]> authorizeCodeValue) {
        this.authorizeCodeValue = authorizeCodeValue;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setState(String state) {
        this.state = state;
    }
}
