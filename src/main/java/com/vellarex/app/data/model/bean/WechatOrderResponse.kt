/*
 * Gson fills this order reply, mapping each JSON key to the property of the same name.
 */
package com.vellarex.app.data.model.bean

import com.google.gson.annotations.SerializedName

data class WechatOrderResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("orderResponse")
    val orderResponse: OrderResponse,
    @SerializedName("price")
    val price: String,
    @SerializedName("vasOrder")
    val vasOrder: VasOrder
) {
    override fun toString(): String {
        // Quotes message and price, while the nested objects print through their own toString.
        return "WechatOrderResponse(code=$code, message='$message', orderResponse=$orderResponse, price='$price', vasOrder=$vasOrder)"
    }
}
