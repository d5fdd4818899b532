/*
 * Login outcome callbacks: the Account on success, or a negative error code with a message for bad
 * credentials, a needed or refreshed verify code, or any other error.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.db.dao.Account;

public interface OnLoginListener {
	public static final int ERROR_USERNAME_PWD_FAIL = -1;
	public static final int ERROR_NEED_VERIFY_CODE = -2;
	public static final int ERROR_REFRESH_VERIFY_CODE = -3;
	public static final int ERROR_OTHER = -4;
	
	public void onLoginSuccess(Account account);
	public void onLoginFailure(int errorCode, String msg);
}
