/*
 * Keeps a lazily created shared instance that checks connectivity through ConnectivityManager and
 * sends POST requests off the caller's thread. requestHttp builds a Runnable that opens an HTTP or
 * HTTPS connection, sets JSON headers and one-minute timeouts, writes the optional body and reads
 * the reply. That Runnable runs on the executor from appExecutors.networkIO(). Every
 * OnResponseCallback call is posted through appExecutors.mainThread(): onRequest once the
 * connection is set up, then onResponse or onError.
 */
package com.lanritix.blepen.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.lanritix.blepen.exception.NetRequestException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.X509TrustManager;

public final class NetworkUtils {
    public final String TAG = NetworkUtils.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance see a fully built object from any
     * thread.
     */
    public static volatile NetworkUtils INSTANCE;

    public AppExecutors appExecutors = new AppExecutors();

    /**
     * Get the network info
     *
     * @param context 上下文
     * @return NetworkInfo
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and then the device is reported as not connected.
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }

    public static NetworkUtils getInstance() {
        // The outer check skips locking once the instance exists. Inside the lock, only the first
        // caller that still finds it null creates it.
        if (INSTANCE == null) {
            synchronized (NetworkUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetworkUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Return whether network is connected.
     *
     * @param context Context
     * @return {@code true}: connected<br>{@code false}: disconnected
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or one that exists but is not connected, both give false.
        return info != null && info.isConnected();
    }


    @RequiresPermission(Manifest.permission.INTERNET)
    public void requestHttp(@NonNull String urlRequest, String params, @NonNull OnResponseCallback onResponseCallback) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int responseCode;
                String responseMessage;

                // This flag decides which of the two connection variables gets set. Only that one
                // is non-null, and every later step branches on the same flag.
                boolean isHttpsReq = urlRequest.contains("https");
                HttpURLConnection urlConnection = null;
                HttpsURLConnection urlConnectionSSL = null;
                try {
                    // Create connection
                    URL url = new URL(urlRequest);
                    if (isHttpsReq) {
                        urlConnectionSSL = (HttpsURLConnection) url.openConnection();

                        urlConnectionSSL.setRequestProperty("Content-Type", "application/json");
                        urlConnectionSSL.setRequestProperty("Connection", "keep-alive");
                        urlConnectionSSL.setDoInput(true);
                        urlConnectionSSL.setRequestMethod("POST");
                        // Connect and read timeouts are 60000 ms each. A stalled connect or read
                        // throws, and the catch below reports it through onError.
                        urlConnectionSSL.setConnectTimeout(60000);
                        urlConnectionSSL.setReadTimeout(60000);
                    } else {
                        urlConnection = (HttpURLConnection) url.openConnection();

                        urlConnection.setRequestProperty("Content-Type", "application/json");
                        urlConnection.setRequestProperty("Connection", "keep-alive");
                        urlConnection.setDoInput(true);
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setConnectTimeout(60000);
                        urlConnection.setReadTimeout(60000);
                    }

                    // onRequest is posted before the body is written, so the UI can react while
                    // the request is in flight. It is not posted if building the URL or opening
                    // the connection throws first.
                    appExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            onResponseCallback.onRequest();
                        }
                    });
                    DataOutputStream dos;
                    // setDoOutput must be called before getOutputStream, and only when there is a
                    // body. With null or empty params the POST is sent with no body.
                    if (!TextUtils.isEmpty(params)) {//判断是否有参数

                        if (isHttpsReq) {//https
                            urlConnectionSSL.setDoOutput(true);
                            dos = new DataOutputStream(urlConnectionSSL.getOutputStream());
                        } else {//http
                            urlConnection.setDoOutput(true);
                            dos = new DataOutputStream(urlConnection.getOutputStream());
                        }//设置可输出流
                        // writeBytes keeps only the low byte of each char, so params must hold
                        // single-byte text.
                        dos.writeBytes(params);
                        dos.flush();
                        dos.close();
                    }

                    // Asking for the message sends the request and reads the status line. The code
                    // then comes from the same response.
                    responseMessage = isHttpsReq ? urlConnectionSSL.getResponseMessage() : urlConnection.getResponseMessage();
                    responseCode = isHttpsReq ? urlConnectionSSL.getResponseCode() : urlConnection.getResponseCode();

                    // Only status 200 counts as success. Any other code, other 2xx codes included,
                    // becomes onError with the code and reason phrase.
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        String responseString;
                        if (isHttpsReq) {//https
                            // The body is read on this background thread, and the finished string
                            // is captured for the main-thread callback.
                            responseString = readInputStream(urlConnectionSSL.getInputStream());
                        } else {//http
                            responseString = readInputStream(urlConnection.getInputStream());
                        }

                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                // readInputStream returns null on IOException, so a failed read
                                // and an empty body both end up here as an error.
                                if (TextUtils.isEmpty(responseString)) {
                                    onResponseCallback.onError(new NetRequestException("response data isNULL"));
                                } else {
                                    onResponseCallback.onResponse(responseString);
                                }
                            }
                        });

                    } else {

                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                onResponseCallback.onError(new NetRequestException("code:" + responseCode + "  message:" + responseMessage));
                            }
                        });

                        BleHCUtil.loge("requestHttp error:" + responseCode + " message:" + responseMessage);
                    }
                } catch (Exception e) {
                    appExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            onResponseCallback.onError(new NetRequestException(e.getMessage()));
                        }
                    });
                }
            }
        };
        // The field is public and can be replaced, so it is rebuilt here if null. The Runnable
        // reads the field when it runs, not at this point.
        if(appExecutors == null){
            appExecutors = new AppExecutors();
        }

        appExecutors.networkIO().execute(runnable);

    }

    public class TrustAllManager implements X509TrustManager//信任所有证书的管理器
    {

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }


    /**
     * Copies the stream in 1024-byte chunks into memory and decodes it with the platform default
     * charset. On IOException it prints the trace and returns null.
     */
    private String readInputStream(InputStream inStream) {
        ByteArrayOutputStream outsteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outsteam.write(buffer, 0, len);
            }
            byte[] data = outsteam.toByteArray();
            outsteam.close();
            inStream.close();
            return new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * requestHttp invokes these only through appExecutors.mainThread(), never directly on the
     * network thread.
     */
    public interface OnResponseCallback {
        void onRequest();

        void onResponse(String response);

        void onError(Exception e);
    }
}
