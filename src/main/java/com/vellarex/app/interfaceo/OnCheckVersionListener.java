/*
 * Callback that receives the VersionObj from a version check.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.obj.VersionObj;

public interface OnCheckVersionListener {
	public void onCheckVersion(VersionObj obj);
}
