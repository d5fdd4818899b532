/*
 * Success and failure callbacks for the fetch-me request.
 */
package com.vellarex.app.interfaceo;

public interface OnFetchMeListener {
	public void onFetchMeSuccess();
	public void onFetchMeFailure();
}
