/*
 * Parses a JSON string into seven immutable pay parameters, mapping lowercase keys to camel-case
 * fields. No field has a default: parseString throws on malformed text, getAsJsonObject throws on
 * a non-object root, and a missing key makes get return null so getAsString throws a
 * NullPointerException.
 */
package com.vellarex.app.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** WeChat pay parameters as the page hands them (WeChat's names: appid, partnerid, prepayid, package, noncestr, timestamp, sign). */
public class WxPayParams {
    public final String appId;
    public final String partnerId;
    public final String prepayId;
    public final String packageValue;
    public final String nonceStr;
    public final String timeStamp;
    public final String sign;

    public WxPayParams(String resp) {
        JsonObject o = JsonParser.parseString(resp).getAsJsonObject();
        appId = o.get("appid").getAsString();
        partnerId = o.get("partnerid").getAsString();
        prepayId = o.get("prepayid").getAsString();
        // The key "package" is a reserved word in Java and cannot name a field, so it lands in
        // packageValue.
        packageValue = o.get("package").getAsString();
        nonceStr = o.get("noncestr").getAsString();
        timeStamp = o.get("timestamp").getAsString();
        sign = o.get("sign").getAsString();
    }
}
