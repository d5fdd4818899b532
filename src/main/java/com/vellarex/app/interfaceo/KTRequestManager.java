/*
 * Collects request handles so their requests can be cancelled together.
 */
package com.vellarex.app.interfaceo;

import com.loopj.android.http.RequestHandle;

public interface KTRequestManager {
	public void addRequestHandle(RequestHandle handle);
	
	public void cancelAllRequest();
}
