/*
 * Holds WeChat order fields as required, mutable strings, createTime included; no property has a
 * default.
 */
package com.vellarex.app.data.model.bean

data class WeChatOrderBean(var appId: String , var mchId: String ,
                           var nonceStr :String , var prepayId:String , var resultCode :String, var returnMsg :String, var sign:String, var tradeType:String,
                            var createTime :String

)
