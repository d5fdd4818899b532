/*
 * Sends asynchronous GET requests through one shared OkHttpClient with a 15 s connect timeout and
 * a 30 s read timeout. The given callback, such as JsonRequest or DownloadRequest, runs on
 * OkHttp's worker threads.
 */
package com.vellarex.htwebview.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** GET requests of the web shell, answered on OkHttp's threads to the request's callback. */
public class HttpUtils {
    /**
     * One client serves all requests, so connections and threads are pooled between them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void request(String url, Callback callback) {
        request(url, null, callback);
    }

    /** With these headers (none when null). */
    public static void request(String url, Map<String, String> headers, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers with a null value are skipped. header() replaces any earlier value set
                // under the same name.
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        CLIENT.newCall(builder.build()).enqueue(callback);
    }
}
