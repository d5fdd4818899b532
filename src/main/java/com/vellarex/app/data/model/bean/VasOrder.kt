/*
 * Represents one order record read by Gson, carrying identity, contact, product, price and
 * payment-state fields. The SerializedName keys equal the property names, so renaming a property
 * in Kotlin will not change the JSON key it binds to.
 */
package com.vellarex.app.data.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Times such as createTime, paidTime and periodEndTime stay as raw strings, and price is a Double,
 * so this class does no date parsing or money rounding.
 */
data class VasOrder(
    @SerializedName("allowDelete")
    val allowDelete: Boolean,
    @SerializedName("complete")
    val complete: Boolean,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("districtCode")
    val districtCode: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("orderSource")
    val orderSource: Int,
    @SerializedName("paid")
    val paid: Boolean,
    @SerializedName("paidTime")
    val paidTime: String,
    @SerializedName("paymentType")
    val paymentType: String,
    @SerializedName("periodEndTime")
    val periodEndTime: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("productId")
    val productId: Int,
    @SerializedName("productName")
    val productName: String,
    @SerializedName("tradeNo")
    val tradeNo: String,
    @SerializedName("uid")
    val uid: Int
) {
    /**
     * Prints all eighteen properties in declaration order; strings are single-quoted while numbers
     * and booleans are not, e.g. id=7 beside name='x'.
     */
    override fun toString(): String {
        return "VasOrder(allowDelete=$allowDelete, complete=$complete, createTime='$createTime', " +
                "districtCode='$districtCode', id=$id, mobile='$mobile', name='$name', orderNo='$orderNo', " +
                "orderSource=$orderSource, paid=$paid, paidTime='$paidTime', paymentType='$paymentType', " +
                "periodEndTime='$periodEndTime', price=$price, productId=$productId, productName='$productName', " +
                "tradeNo='$tradeNo', uid=$uid)"
    }
}
