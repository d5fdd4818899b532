/*
 * Copies the seven fields of an order object into final strings, which PayHelper.handleOrder puts
 * into a pay request.
 */
package com.vellarex.app.b;

import com.google.gson.JsonObject;

/** A WeChat pay order of the shell's server (its "orderResponse"). */
public class PayOrder {
    public final String appId;
    public final String partnerId;
    public final String prepayId;
    public final String packageValue;
    public final String nonceStr;
    public final String timeStamp;
    public final String sign;

    public PayOrder(JsonObject o) {
        // A missing key makes get return null, and a JSON null makes getAsString throw; either one
        // fails the whole constructor.
        appId = o.get("appid").getAsString();
        partnerId = o.get("partnerid").getAsString();
        prepayId = o.get("prepayid").getAsString();
        packageValue = o.get("package").getAsString();
        nonceStr = o.get("noncestr").getAsString();
        timeStamp = o.get("timestamp").getAsString();
        sign = o.get("sign").getAsString();
    }
}
