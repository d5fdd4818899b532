package com.evneza.ketang.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialog helpers
 */
public class DialogUtil {

	/**
	 * A builder for the app's confirmation dialogs; callers set the message and buttons.
	 */
	public static AlertDialog.Builder newAlertDiag(Context context) {
		return new AlertDialog.Builder(context);
	}
}
