/*
 * Adapts the async HTTP client's JSON callbacks into a two-method listener. Each result is tagged
 * with the request code and optional tag given at construction, so one listener can tell
 * concurrent requests apart. Only a JSONObject body with status 200 reaches the listener's
 * onSuccess. Array bodies, plain-text bodies, other statuses and client failures all go to
 * onFailure, and the client failures are also logged.
 */
package com.vellarex.app.common;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonJsonHttpResponseHandler extends JsonHttpResponseHandler {
    /**
     * requestCode defaults to 0, and tag stays null when the two-argument constructor is used.
     * Both are echoed back unchanged in every callback.
     */
    private int requestCode = 0;
    private Object tag = null;
    /**
     * When the listener is null, results are dropped, although the failure overrides still write
     * their log line first.
     */
    private OnRequestFeedbackListener mListener = null;
    private static final String TAG = "CommonJsonHttpResponseHandler";

    public interface OnRequestFeedbackListener {
        void onSuccess(int requestCode, Object tag, JSONObject response);

        void onFailure(int requestCode, Object tag, String message);
    }

    public CommonJsonHttpResponseHandler(int requestCode, OnRequestFeedbackListener listener) {
        this.requestCode = requestCode;
        mListener = listener;
    }

    public CommonJsonHttpResponseHandler(int requestCode, Object tag, OnRequestFeedbackListener listener) {
        this.requestCode = requestCode;
        this.tag = tag;
        mListener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A success status other than 200, such as 201 or 204, is reported as a failure, and so is
        // a null body.
        if (response == null || statusCode != HttpStatus.SC_OK) {
            if (mListener != null) {
                // The failure message is the body's message field. optString returns an empty
                // string when that field is absent, and a null body gives a null message.
                String message = response != null ? response.optString("message") : null;
                mListener.onFailure(requestCode, tag, message);
            }
        } else {
            if (mListener != null) {
                mListener.onSuccess(requestCode, tag, response);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(TAG, "onFailure() statusCode==" + statusCode + ", responseString==" + responseString + ", throwable==" + throwable);
        if (mListener != null) {
            // The raw response text, if any, becomes the failure message.
            mListener.onFailure(requestCode, tag, responseString);

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Log.e(TAG, "onFailure() statusCode==" + statusCode + ", throwable==" + throwable + ", errorResponse==" + errorResponse);
        if (mListener != null) {
            // The JSON error body is only logged, and the listener receives a null message.
            mListener.onFailure(requestCode, tag, null);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // An array body is not the expected JSON object, so it is reported as a failure.
        if (mListener != null) {
            mListener.onFailure(requestCode, tag, null);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (mListener != null) {
            // A body that did not parse as JSON is passed along as the failure message.
            mListener.onFailure(requestCode, tag, responseString);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        Log.e(TAG, "onFailure() statusCode==" + statusCode + ", throwable==" + throwable + ", errorResponse==" + errorResponse);
        if (mListener != null) {
            mListener.onFailure(requestCode, tag, null);
        }
    }
}
