/*
 * Foreground service that runs alongside downloads started from BaseActivity and implements the
 * callback interface f. onCreate passes the service to i.a and, on API 26 and later, promotes it
 * to the foreground with a notification; onDestroy passes it to i.b and then calls i.c. Progress
 * callbacks are logged. On completion FileUtils.moveFile receives the task's o() and m() values
 * before a DownloadFinishedEvent carrying the task is posted on the default EventBus. The other
 * callbacks, the failure one included, act on nothing.
 */
package com.vellarex.htwebview.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.vellarex.htwebview.model.event.DownloadFinishedEvent;
import com.vellarex.htwebview.util.FileUtils;
import com.vellarex.htwebview.view.LogUtils;

import org.a.a.e_2;
import org.a.a.g.e;
import org.a.a.g.f;
import org.a.a.i;
import org.greenrobot.eventbus.EventBus;

public class FileDownloadService extends Service implements f {

    public static final String TAG = "FileDownloadService";

    @Override
    public void onCreate()
    {
        super.onCreate();
        i.a( this );
        LogUtils.log( TAG,"服务启动....." );
        // start() uses startForegroundService on the same API levels, which requires
        // startForeground to follow soon after, so the two version checks must stay in step.
        if ( Build.VERSION.SDK_INT >= 26 )
        {
            //安卓8.0以上要开启前台服务
            NotificationManager manager = ( NotificationManager ) getSystemService( NOTIFICATION_SERVICE );
            String channel_id = "ht_download_service";
            NotificationChannel channel = new NotificationChannel( channel_id, "同步课堂", NotificationManager.IMPORTANCE_HIGH );
            manager.createNotificationChannel( channel );
            Notification notification = new Notification.Builder( getApplicationContext(), channel_id ).build();
            // startForeground needs a non-zero notification id; 1 is used.
            startForeground( 1, notification );
        }
    }

    @Override
    public IBinder onBind( Intent intent ) {
        throw null;
    }

    /**
     * 更新下载进度
     */
    @Override
    public void a( e_2 downloadTask, float percent, long speed ) {
        LogUtils.log( "下载进度", downloadTask.b()+":" + downloadTask.i() + "===" + percent );
    }

    @Override
    public void a( e_2 downloadTask ) {

    }

    @Override
    public void a( e_2 downloadTask, int responseCode ) {

    }

    @Override
    public void b( e_2 downloadTask ) {

    }

    @Override
    public void c( e_2 downloadTask ) {

    }

    @Override
    public void d( e_2 task ) {

    }

    /**
     * 下载完成
     *
     * @param downloadTask 下载任务
     */
    @Override
    public void e( e_2 downloadTask ) {
        LogUtils.log( TAG,"下载完成：" +downloadTask.toString() );
        // The move happens before the event is posted, so subscribers are notified only after the
        // move has run.
        FileUtils.moveFile( downloadTask.o(), downloadTask.m() );

        EventBus.getDefault().post( new DownloadFinishedEvent(downloadTask) );
    }

    /**
     * 发生异常
     *
     * @param path       下载地址
     * @param task       下载任务
     * @param failReason 异常信息
     */
    @Override
    public void a( String path, e_2 task, e.a failReason )
    {
        String error_type = failReason.b();
        int response_code = failReason.d();
        if ( e.a.f.equals( error_type ) )
        {

        }
        else if ( e.a.m.equals( error_type ) )
        {

        }
        else if ( e.a.c_5.equals( error_type ) )
        {

        }
        else if ( e.a.d.equals( error_type ) )
        {

        }

        Throwable cause = failReason.getCause();
        String message = failReason.getMessage();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        i.b( this );
        i.c();
    }

    /**
     * Calling this while the service already runs creates no second instance; Android only
     * delivers another start command to the running one.
     */
    public static void start( Context context )
    {
        final Intent starter = new Intent( context, FileDownloadService.class );
        if ( Build.VERSION.SDK_INT >= 26 )
        {
            context.startForegroundService( starter );
        }
        else
        {
            context.startService( starter );
        }
    }
}
