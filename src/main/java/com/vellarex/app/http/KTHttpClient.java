/*
 * Sends the app's GET and POST requests through one of two shared loopj clients configured once in
 * the static block. On the main thread the asynchronous client is used. On any other thread the
 * synchronous client runs the request on the calling thread, so the caller blocks until the
 * handler has run. Both clients get a 60-second timeout, allow circular redirects and send a fixed
 * desktop browser user agent. With no network, a request never starts: the handler gets onFailure
 * and the caller gets a null handle.
 */
package com.vellarex.app.http;

import android.content.Context;
import android.os.Looper;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.utils.NetWorkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class KTHttpClient {
	/**
	 * Built once in the static block and shared by every caller; getAsynClient exposes it, so
	 * settings changed there affect all requests.
	 */
	private static AsyncHttpClient asynClient;
	private static SyncHttpClient synClient;
	
	public static interface OnDownloadListener{
		public void onDownloadBegin();
		public void onDownloadProgress(int current);
		public void onDownloadDone();
		public void onDownloadFailed();
	}
	
	static{
		asynClient = new AsyncHttpClient();
		asynClient.setTimeout(60 * 1000);
		// Without this parameter the underlying HttpClient rejects a redirect chain that returns
		// to a URL it has already visited.
		asynClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		asynClient.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/39.0.2171.95 Safari/537.36");
		
		synClient = new SyncHttpClient();
		synClient.setTimeout(60 * 1000);
		synClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		synClient.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/39.0.2171.95 Safari/537.36");
	}
	
	public static AsyncHttpClient getAsynClient() {
		return asynClient;
	}
	
	public static SyncHttpClient getSynClient() {
		return synClient;
	}
	
	/**
	 * Returns the client's handle, or null when NetWorkUtils reports no connection; callers that
	 * keep handles must allow for null.
	 */
	public static RequestHandle post(Context context, String url, RequestParams params, CommonJsonHttpResponseHandler handler){
		RequestHandle handle = null;
		if(NetWorkUtils.isNetworkConnected(context)){
			if(isMainThread()){
				handle = asynClient.post(context, url, params, handler);
			}else{
				handle = synClient.post(context, url, params, handler);
			}
		}else{
			// Status -1 and the localized no-network text reach the handler on the caller's
			// thread, before this method returns.
			handler.onFailure(-1, null, KTApp.getAppStr(R.string.tip_not_network), null);
		}
		return handle;
	}
	
	public static RequestHandle get(Context context, String url, RequestParams params, CommonJsonHttpResponseHandler handler){
		RequestHandle handle = null;
		if(NetWorkUtils.isNetworkConnected(context)){
			if(isMainThread()){
				handle = asynClient.get(context, url, params, handler);
			}else{
				handle = synClient.get(context, url, params, handler);
			}
		}else{
			handler.onFailure(-1, null, KTApp.getAppStr(R.string.tip_not_network), null);
		}
		return handle;
	}
	
	/**
	 * The client is chosen by the caller's thread, so this call does not reach requests that were
	 * started through the other client.
	 */
	public static void cancelRequests(Context context, boolean mayInterruptIfRunning){
		if(isMainThread()){
			asynClient.cancelRequests(context, mayInterruptIfRunning);
		}else{
			synClient.cancelRequests(context, mayInterruptIfRunning);
		}
	}
	
	public static boolean isMainThread(){
		// True only when the current thread's Looper is the main Looper; threads without a Looper
		// give null here and count as background.
		return Looper.getMainLooper() == Looper.myLooper();
	}
	
}
