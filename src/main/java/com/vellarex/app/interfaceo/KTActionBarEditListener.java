/*
 * Callbacks telling a listener that a MainFragment entered or cancelled edit mode.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.fragment.MainFragment;

public interface KTActionBarEditListener {
	public void onEdit(MainFragment fragment);
	public void onEditCancel(MainFragment fragment);
}
