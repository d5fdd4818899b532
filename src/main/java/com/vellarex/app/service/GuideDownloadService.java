/*
 * Fetches the guide image list from the server each time the service is started. When the server's
 * guide version is higher than the one stored under "guider_version", it downloads every listed
 * image into the app's download directory. loadGuide issues a JSON request, and its callback
 * refills urls and resets downloadCount before calling downloadImages. downloadImages starts one
 * DownloadRequest per URL with this service as the listener. The download callbacks then count
 * successes against urls.size() and log failures and progress.
 */
package com.vellarex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.http.DownloadRequest;
import com.vellarex.htwebview.http.HttpUtils;
import com.vellarex.htwebview.http.JsonRequest;
import com.vellarex.htwebview.util.FileUtils;
import com.vellarex.htwebview.util.SharedStore;
import com.vellarex.htwebview.view.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载导航页图片的服务
 */
public class GuideDownloadService extends Service implements DownloadRequest.Listener {
    /**
     * urls always holds the image list of the last accepted response. downloadCount is reset
     * together with urls and is counted up in onDownloadSuccess.
     */
    private List<String> urls = new ArrayList<>();
    private int downloadCount = 0;

    public GuideDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("启动服务onStartCommand", "============" + flags);
        // Every start command triggers a fresh check, so each startService call sends its own
        // request.
        loadGuide();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("启动服务", "============");
    }

    private void loadGuide() {
        // The base URL comes from the app.base.url system property and falls back to the built-in
        // host when the property is unset.
        String url = System.getProperty("app.base.url", "http://203.0.113.17") + "/app/demo/get_splash.vm";
        JsonRequest jsonRequest = new JsonRequest(1, new JsonRequest.Callback() {
            @Override
            public void onSuccess(int requestCode, Response response, JsonObject jObj) {
                SharedStore shared = HTApp.getShared("CONFIGURE_DATA");
                int localVersion = shared.get("guider_version", 0);
                // The response must contain guide.version as an integer and guide.imgList as an
                // array of strings.
                int newVersion = jObj.getAsJsonObject("guide").get("version").getAsInt();
                LogUtils.log("引导图", localVersion + "=====" + newVersion);
                // Example: with 2 stored and 3 from the server, the images are downloaded; a
                // server version of 2 or lower does nothing. With nothing stored, localVersion is
                // 0, so any positive version downloads.
                if (newVersion > localVersion) {
                    urls.clear();
                    downloadCount = 0;
                    JsonArray images = jObj.getAsJsonObject("guide").getAsJsonArray("imgList");
                    for (int i = 0; i < images.size(); i++) {
                        LogUtils.log("引导图URL", images.get(i).getAsString());
                        urls.add(images.get(i).getAsString());
                    }
                    //開始下載
                    downloadImages(urls);
                }
            }

            @Override
            public void onFailure(int requestCode, Call call, IOException e) {

            }
        });
        HttpUtils.request(url, jsonRequest);
    }


    public void downloadImages(List<String> urls) {
        // Request codes start at 1 and rise by one per URL, so they follow the order of imgList:
        // the first image gets 1, the second 2.
        int requestCode = 1;
        for (String img : urls) {
            // The file name is the text after the last slash. With no slash, lastIndexOf gives -1
            // and the whole string is used. Two URLs that end in the same name map to the same
            // file.
            String fileName = img.substring(img.lastIndexOf("/") + 1);
            DownloadRequest request = new DownloadRequest(requestCode, FileUtils.getDownloadDir(HTApp.getAppInstance()), fileName, this);
            HttpUtils.request(img, request);
            requestCode++;
        }
    }


    /**
     * 下载成功
     *
     * @param requestCode requestCode
     * @param response    response
     * @param call        call
     * @param file        下载的本地图片
     */
    @Override
    public void onDownloadSuccess(int requestCode, Response response, Call call, File file) {
        LogUtils.log("下载成功", "============" + file.getAbsolutePath());
        // Only successes are counted, so a single failed download keeps the count below
        // urls.size() and the completion branch is not reached.
        downloadCount++;
        if (downloadCount == urls.size()) {
            // all guide images downloaded
        }
    }

    /**
     * 下载失败
     *
     * @param requestCode requestCode
     * @param call        call
     * @param e           异常
     */
    @Override
    public void onDownloadFailure(int requestCode, Call call, IOException e) {
        LogUtils.log("下载失败", "============" + e.getLocalizedMessage() + e.toString());
    }

    /**
     * 已下载的进度
     *
     * @param requestCode requestCode
     * @param call        call
     * @param progress    progress
     */
    @Override
    public void onDownloadProgress(int requestCode, Call call, int progress) {
        LogUtils.log("下载进度", "============" + progress);
    }
}
