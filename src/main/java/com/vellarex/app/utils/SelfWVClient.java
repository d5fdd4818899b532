/*
 * WebView client that tracks whether the current load hit an error and shows or hides the WebView
 * when a page finishes. Subclasses get empty hooks for the start, success and failure of a load.
 * isURLOk starts true and turns false on any received error. It stays false until retry() resets
 * it, so every later page that finishes also counts as failed. The class also checks MIME types
 * against two lists and can open a URL in an external app.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SelfWVClient: 自定义WebView的客户端
 */
public class SelfWVClient extends WebViewClient {

	private static final String TAG = "SelfWVClient";
	
	private Context mContext;
	
	private boolean isURLOk = true;
	
	/** 以浏览器方式打开的文档类型 */
	private String[] brownserContentTypeAry = new String[]{
			"application/vnd.android.package-archive", "application/octet-stream",
			"application/zip"
	};
	/** 以内置方式打开的文档类型 */
	private String[] webviewContentTypeAry = new String[]{ "application/rtf",
			"text/html", "text/plain"
	};
	
	public SelfWVClient(Context context) {
		this.mContext = context;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i(TAG, "onPageFinished()... [" + isURLOk + "]");
		
		if (isURLOk) {
			view.setVisibility(View.VISIBLE);
			onSuccess();
		} else {
			view.setVisibility(View.INVISIBLE);
			onFailure();
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i(TAG, "onReceivedError()... [" + errorCode + "=" + description + "]");
		isURLOk = false;
	}
	
	/**
	 * Loading the URL here and returning true keeps link navigation inside this WebView.
	 * onBeginLoading runs first so subclasses can show progress.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		onBeginLoading();
		view.loadUrl(url);
		return true;
	}
	
	public boolean inBrownserContentTypeAry(String contentType) {
		return inContentTypeAry(contentType, brownserContentTypeAry);
	}
	
	public boolean inWebviewContentTypeAry(String contentType) {
		return inContentTypeAry(contentType, webviewContentTypeAry);
	}
	
	/**
	 * Matches by equality or substring, so "text/html; charset=utf-8" matches "text/html". A null
	 * or empty type, or a null list, gives false.
	 */
	protected boolean inContentTypeAry(String ct, String[] ctAry) {
		boolean isIn = false;
		if (ct != null && !"".equals(ct) && ctAry != null) {
			for (String contentType : ctAry) {
				if (ct.equals(contentType) || ct.contains(contentType)) {
					isIn = true;
					break;
				}
			}
		}
		return isIn;
	}
	
	public void retry() {
		isURLOk = true;
	}
	
	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it.
	 */
	protected void openWithBrownser(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(intent);
	}
	
	
	protected void onBeginLoading() {}
	
	protected void onSuccess() {}
	
	protected void onFailure() {}
	
}
