/*
 * Holds a payment order response in fields named exactly after their JSON keys; the constructor
 * copies each one, reading only err_code as a number.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

public class OrderResponseObj {
	public String sign;

	public String result_code;// 	业务结果
	public String mch_id;// 商户id

	public int err_code;//	错误代码

	public String return_msg;//当return_code为FAIL时返回信息为错误原因 ，例如	签名失败	参数格式校验错误
	public String prepay_id;//	预支付交易会话标识

	public String err_code_des;

	public String appid;//	公众账号ID

	public String code_url;

	public String return_code;//SUCCESS/FAIL	

	public String nonce_str;//	随机字符串

	public String device_info;

	public String trade_type;

	/**
	 * There is no no-arg constructor. A null object leaves strings null and err_code 0; missing
	 * string keys become empty strings, and optInt gives 0 when err_code is absent or not numeric,
	 * so 0 cannot tell absent from a real zero code.
	 */
	public OrderResponseObj(JSONObject object){
		if(object != null){
			sign = object.optString("sign");
			result_code = object.optString("result_code");
			mch_id = object.optString("mch_id");
			err_code = object.optInt("err_code");
			return_msg = object.optString("return_msg");
			prepay_id = object.optString("prepay_id");
			err_code_des = object.optString("err_code_des");
			appid = object.optString("appid");
			code_url = object.optString("code_url");
			return_code = object.optString("return_code");
			nonce_str = object.optString("nonce_str");
			device_info = object.optString("device_info");
			trade_type = object.optString("trade_type");
		}
	}
}
