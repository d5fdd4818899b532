/*
 * Polls the message endpoint every 10 seconds and turns new messages into notifications. onCreate
 * schedules pollTask on a Handler. Each run checks connectivity, fetches through a JSON request
 * whose callbacks are this service, and then queues itself again; onDestroy removes it. onSuccess
 * compares the received message's id with the last one saved in the "new_msg_name" store and
 * notifies only when the id differs. networkErrorShown and errorNotified make the offline notice
 * (id 0) and the request-error notice (id 1) appear once until a later poll or response resets
 * them.
 */
package com.vellarex.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellarex.app.AppConstants;
import com.vellarex.app.R;
import com.vellarex.app.activity.MainActivity;
import com.vellarex.app.common.PushPaths;
import com.vellarex.app.model.MessageData;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.http.HttpUtils;
import com.vellarex.htwebview.http.JsonRequest;
import com.vellarex.htwebview.util.NetworkUtils;
import com.vellarex.htwebview.view.LogUtils;
import com.vellarex.htwebview.view.NotificationHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class PushService extends Service implements JsonRequest.Callback {

    private Handler handler;//定时执行轮询任务

    private NotificationHelper notifier;

    /**
     * Set once the offline notice is up, so later offline polls don't repeat it; cleared by the
     * next connected poll.
     */
    private boolean networkErrorShown;
    /**
     * Set after the request-error notice is shown; reset only when onSuccess reaches its end, not
     * on its early returns.
     */
    private boolean errorNotified;
    private Context context;

    public PushService(){
        networkErrorShown=false;
        errorNotified=false;
        // Handler() binds to the looper of the constructing thread, which for a service the system
        // creates is the main thread, so pollTask runs there.
        handler=new Handler();
    }

    //要执行的耗时操作：轮询消息服务
    Runnable pollTask = new Runnable() {

        @Override
        public void run() {
            if (NetworkUtils.isConnected(context)) {
                //有网络，取消网络断开的提示信息
                notifier.cancel(0);
                fetchMessages();
                networkErrorShown=false;
            } else {
                if (networkErrorShown==false) {
                    showNotification(0,
                            HTApp.getAppStr(R.string.tip_error_network),
                            HTApp.getAppStr(R.string.tip_error_network_content),
                            null);
                    networkErrorShown=true;
                }

            }
            // The task queues itself again 10 seconds later whether online or not, so polling
            // repeats for as long as the callback stays queued.
            long interval = 10000;
            handler.postDelayed(this, interval);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("PushService","onCreate()....." );
        context=this;
        notifier=new NotificationHelper(this);
        long interval = 10000;//10秒
        // The first poll runs 10 seconds after creation, not immediately.
        handler.postDelayed(pollTask, interval);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("PushService", "onDestroy() executed");
        //关闭耗时操作
        handler.removeCallbacks(pollTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("PushService", "onStartCommand() executed"+" startId:"+startId);
        // Start commands only log. Polling is driven by onCreate, so repeated starts add no extra
        // poll loops.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void fetchMessages() {
        String url = PushPaths.getMessageUrl();
        // With no message URL there is nothing to poll, so the service stops itself.
        if (url == null) {
            stopSelf();
            return;
        }
        // Request code 2 tags this request; the callbacks below do not read it.
        JsonRequest mr = new JsonRequest(2, this);
        HttpUtils.request(url, mr);
    }

    private void showNotification(int id, String title, String content, String currentUrl) {
        notifier.setTitle(title)
              .setContent(content)
               .setIcon(R.mipmap.ic_launcher);
        // Only a notification with a URL opens MainActivity, with that URL passed as the "url"
        // extra. NEW_TASK is required because the activity is started from a service context.
        if (currentUrl != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("url", currentUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifier.setIntent(intent);
            notifier.setClickable(true);
        } else {
            notifier.setClickable(false);
        }
        //show
        notifier.show(id);
    }

    @Override
    public void onSuccess(int requestCode, Response response, JsonObject jo) {
        // Any response clears the request-error notice (id 1), even one whose code is not
        // RESULT_OK.
        notifier.cancel(1);
        if (jo.get("code").getAsInt() != AppConstants.RESULT_OK) {
            return;
        }
        JsonElement je = jo.get("recv");
        if (je.isJsonNull()) {
            return;
        } else if (!je.isJsonObject()) {
            return;
        }
        JsonObject recv = je.getAsJsonObject();

        if (recv == null) {
            return;
        }
        LogUtils.log("PushService", "推送服务："+recv.toString());
        String url;
        MessageData msg=new MessageData(recv);
        String strLastMsg;
        MessageData lastMsg;
        // The last handled message is kept under "recv" in the new_msg_name store. If nothing is
        // saved yet, the message always counts as new and opens the new-message page.
        if( (strLastMsg = (String) HTApp.getShared("new_msg_name").get("recv",null))==null){
            //还没有保存过消息
            HTApp.getShared("new_msg_name").put("recv",recv);
            //新消息
            url =PushPaths.getNewMessagePageUrl();
            showNotification(NotificationHelper.NEW_MSG_ID, HTApp.getAppStr(R.string.text_new_msg), msg.content,url);
        }else {
            //保存的recv存储的消息不为空，开始进行判断重复
            JsonObject joLastRecv = new JsonParser().parse(strLastMsg).getAsJsonObject();
            lastMsg =new MessageData(joLastRecv);

            // A message is new when its id differs from the saved one, so the same id on every
            // poll produces no further notification. Type 1 opens the new-message page; any other
            // type opens the general message page.
            if(lastMsg.id!=msg.id){
                HTApp.getShared("new_msg_name").put("recv",recv);
                if(msg.type == 1){
                    url =PushPaths.getNewMessagePageUrl();
                }else {
                    url =PushPaths.getMessagePageUrl();
                }
                showNotification(NotificationHelper.NEW_MSG_ID, HTApp.getAppStr(R.string.text_new_msg), msg.content, url);
            }

        }

        errorNotified = false;
    }

    @Override
    public void onFailure(int requestCode, Call call, IOException e) {
        LogUtils.log("PushService", "接口异常：" + e.toString());
        if (!errorNotified) {
            showNotification(
                    1,
                    HTApp.getAppStr(R.string.tip_error),
                    HTApp.getAppStr(R.string.tip_error_content),
                    null);
            errorNotified = true;
        }
    }

}
