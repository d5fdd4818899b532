/*
 * Asynchronously fetches version information from the check-version URL. On a response whose code
 * field is 200 it wraps the response in a VersionObj, caches the raw JSON under FLAG_CHECK_VERSION
 * and hands the object to the optional listener. A single shared instance holds the Context used
 * for the network check and the cache write.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.util.Log;

import com.vellarex.app.common.URLCreator;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnCheckVersionListener;
import com.vellarex.app.obj.VersionObj;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class CheckVersionUtils {
	private static final String TAG = "CheckVersionUtils";
	private static CheckVersionUtils mInstance;
	
	private Context mContext;
	
	private CheckVersionUtils(Context context){
		mContext = context;
	}
    /**
     * The first context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static CheckVersionUtils getInstance(Context context) {
        if (null == mInstance) {
        	mInstance = new CheckVersionUtils(context);
        }
        return mInstance;
    }
    
    public void doCheckVersion()
    {
    	doCheckVersion(null);
    }
	
    public void doCheckVersion(final OnCheckVersionListener listener)
    {
        // With no network the method returns at once and the listener is never called.
        if (!NetWorkUtils.isNetworkAvailable(mContext))
        {
            return;
        }
        
        RequestParams reqParams = URLCreator.getGlobalParams();

        Log.d(TAG, "doCheckVersion==" + URLCreator.getCheckVersionURL() + "?" + reqParams.toString());
        KTHttpClient.getAsynClient().get(URLCreator.getCheckVersionURL(), reqParams, new JsonHttpResponseHandler() {
        	@Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A non-200 code only logs. The listener is notified with null only from
                // onFailure.
                if (response != null && response.optInt("code") == 200)
                {
                    //save cache
                	VersionObj data = new VersionObj(response);
                    CacheUtils.saveCacheData(mContext, CacheUtils.FLAG_CHECK_VERSION, response);
					if(listener != null) listener.onCheckVersion(data);
                } else {
                    Log.d(TAG, "doCheckVersion() failure! ==> " + response);
                }
			}
        	
        	@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d(TAG, "doCheckVersion() failure!");
                if(listener != null) listener.onCheckVersion(null);
            }
        });
    }
}
