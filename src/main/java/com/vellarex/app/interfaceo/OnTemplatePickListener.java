/*
 * Callback delivering the title and content of a picked template.
 */
package com.vellarex.app.interfaceo;

public interface OnTemplatePickListener {
	public void onTemplatePicked(String title, String content);
}
