/*
 * Holds an order reply parsed by Gson, where each SerializedName maps a snake_case JSON key onto a
 * camelCase property. Every property is a non-null String in Kotlin, but Gson fills fields by
 * reflection, so a key missing from the JSON can still leave a property null at runtime.
 */
package com.vellarex.app.data.model.bean

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("appid")
    val appid: String,
    @SerializedName("code_url")
    val codeUrl: String,
    @SerializedName("device_info")
    val deviceInfo: String,
    @SerializedName("err_code")
    val errCode: String,
    @SerializedName("err_code_des")
    val errCodeDes: String,
    @SerializedName("mch_id")
    val mchId: String,
    @SerializedName("nonce_str")
    val nonceStr: String,
    @SerializedName("prepay_id")
    val prepayId: String,
    @SerializedName("result_code")
    val resultCode: String,
    @SerializedName("return_code")
    val returnCode: String,
    @SerializedName("return_msg")
    val returnMsg: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("trade_type")
    val tradeType: String
) {
    /**
     * Prints all thirteen properties in declaration order, with each value in single quotes, e.g.
     * appid='x'.
     */
    override fun toString(): String {
        return "OrderResponse(appid='$appid', codeUrl='$codeUrl', deviceInfo='$deviceInfo', errCode='$errCode', " +
                "errCodeDes='$errCodeDes', mchId='$mchId', nonceStr='$nonceStr', prepayId='$prepayId', " +
                "resultCode='$resultCode', returnCode='$returnCode', returnMsg='$returnMsg', sign='$sign', " +
                "tradeType='$tradeType')"
    }
}
