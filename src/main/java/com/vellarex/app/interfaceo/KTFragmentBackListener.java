/*
 * Lets a fragment report whether it handles back presses and consume one.
 */
package com.vellarex.app.interfaceo;

public interface KTFragmentBackListener {
	public boolean onBackPressed();
	public boolean isHandleBackEvent();
}
