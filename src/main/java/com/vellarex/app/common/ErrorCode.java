/*
 * Declares integer status codes for API results together with the local code -1 for no network.
 * getErrorMsg maps a code to a short Chinese message through a switch over these constants, which
 * works because each constant is a compile-time constant and so can be a case label.
 */
package com.vellarex.app.common;

public class ErrorCode {

	/** 没有网络*/
	public final static int API_NOT_NETWORK = -1;
	/**用户未登录 */
	public final static int API_UNAUTHORIZED = 401;
	/** 未订购同步课堂*/
	public final static int API_PAYMENT_REQUIRED = 402;
	/** 禁止访问*/
	public final static int API_FORBIDDEN = 403;
	/** 资源或api方法不存在*/
	public final static int API_NOT_FOUND = 404;
	/**请求参数不完整或参数校验错误*/
	public final static int API_PARAMETER_REQUIRED = 411;
	/**验证码错误*/
	public final static int API_VERIFY_FAILED = 412;
	/**需要验证码*/
	public final static int API_VERIFYCODE_REQUIRED = 413;
	/** 操作成功*/
	public final static int API_OK = 200;
	/**服务器内部错误*/
	public final static int API_INTERNAL_SERVER_ERROR = 500;
	/**服务器未知错误*/
	public final static int API_UNKNOWN_ERROR = 501;
	/** 超时*/
	public final static int API_TIMEOUT = 504;

	/**
	 * Returns the message for a listed code and null for any other. This includes API_NOT_NETWORK,
	 * -1, which has no case, so callers must handle a null result before displaying it.
	 */
	public static String getErrorMsg(int errCode) {
		String errMsg = null;
		switch (errCode) {
		case API_UNAUTHORIZED:
			errMsg = "未认证";
			break;
		case API_PAYMENT_REQUIRED:
			errMsg = "未订购同步课堂";
			break;
		case API_FORBIDDEN:
			errMsg = "禁止访问";
			break;
		case API_NOT_FOUND:
			errMsg = "不存在";
			break;
		case API_VERIFY_FAILED:
			errMsg = "验证码错误";
			break;
		case API_PARAMETER_REQUIRED:
			errMsg = "缺少参数";
			break;
		case API_VERIFYCODE_REQUIRED:
			errMsg = "需要验证码";
			break;
		case API_OK:
			errMsg = "操作成功";
			break;
		case API_INTERNAL_SERVER_ERROR:
			errMsg = "服务器内部错误";
			break;
		case API_UNKNOWN_ERROR:
			errMsg = "未知错误";
			break;
		case API_TIMEOUT:
			errMsg = "超时";
			break;
		}
		return errMsg;
	}
}
