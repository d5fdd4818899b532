/*
 * Abstract base for FragmentActivity screens that ties their lifecycle to the default EventBus and
 * a NetBroadCastReceiver: both are registered in onCreate and unregistered in onDestroy, and the
 * receiver's ConnectivityEvent posts show or hide a network tip popup built in setContentView.
 * Photo picks reach a PhotoSelectCallback delivered by PhotoEvent and are answered in
 * onActivityResult. Permission checks go through PermissionUtils to one stored
 * PermissionResultListener. A DownloadEvent either starts a download through FileDownloadService
 * or first asks for confirmation off Wi-Fi. The tip therefore depends on setContentView(int)
 * having run before network changes arrive.
 */
package com.vellarex.htwebview.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.NetBroadCastReceiver;
import com.vellarex.htwebview.listener.PhotoSelectCallback;
import com.vellarex.htwebview.model.event.ColorEvent;
import com.vellarex.htwebview.model.event.ConnectivityEvent;
import com.vellarex.htwebview.model.event.DialogConfig;
import com.vellarex.htwebview.model.event.DownloadEvent;
import com.vellarex.htwebview.model.event.PhotoEvent;
import com.vellarex.htwebview.permission.PermissionUtils;
import com.vellarex.htwebview.service.FileDownloadService;
import com.vellarex.htwebview.util.FileUtils;
import com.vellarex.htwebview.util.NetworkUtils;
import com.vellarex.htwebview.util.ScreenUtils;
import com.vellarex.htwebview.view.LogUtils;
import com.vellarex.htwebview.view.MessageDialog;
import com.vellarex.htwebview.view.ToastUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zhihu.matisse.Matisse;

import java.util.List;
import java.util.Locale;

import org.a.a.e_2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity implements PermissionUtils.PermissionCallbacks
{

    /**
     * These request codes are public for subclasses; the photo result below is matched on 109, not
     * on any of them.
     */
    public final static int           REQUEST_CODE      = 100;
    public final static int           REQUEST5_CODE     = 101;
    public final static int           REQUEST_QR_CODE   = 102;
    private View                      rootView;
    private PopupWindow               popupWindow;
    private MessageDialog             messageDialog;
    /**
     * Set when the window gains focus with no network; while it is false, a disconnect event
     * leaves the tip hidden.
     */
    private boolean                   networkUnavailable = false;
    /**
     * Only the listener from the latest checkPermission call is kept, so if an earlier request is
     * still pending its results reach the newer listener.
     */
    private PermissionResultListener  permissionCallback;
    private String[]                  requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Filled by PhotoEvent and invoked for request code 109; it is kept after use, so later
     * results reuse the same callback.
     */
    private PhotoSelectCallback       photoCallback;
    private BroadcastReceiver         networkReceiver;
    private LoadingDialog             loadingDialog;

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    public abstract void initView();

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        //注册发现者
        EventBus.getDefault().register( BaseActivity.this );
        getWindow().setFormat( PixelFormat.TRANSLUCENT );
        // The receiver registered here is unregistered without a check in onDestroy, so subclasses
        // must call super.onCreate to keep the two in step.
        registerNetworkReceiver();
    }

    public LoadingDialog getLoadingDialog()
    {
        // Created on first request and reused for the rest of the activity's life.
        if ( loadingDialog == null )
        {
            loadingDialog = new LoadingDialog( this );
        }
        return loadingDialog;
    }

    /**
     * 设置语言
     */
    public void initLocaleLanguage()
    {
        //更改显示为系统当前语言
        Locale locale = Locale.getDefault();
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Copies the JVM default locale into this Resources' configuration; updateConfiguration
        // then makes later lookups through it use that locale.
        configuration.locale = locale;
        resources.updateConfiguration( configuration, resources.getDisplayMetrics() );
    }

    @Override
    public void setContentView( int layoutResID )
    {
        // This is a separate inflation from the one super.setContentView displays. It is not
        // attached to any window, and the popup is built only after a layout id has been set.
        rootView = LayoutInflater.from( this ).inflate( layoutResID, null );
        rootView.setFitsSystemWindows( true );
        // The popup is built here so it exists before any focus change or connectivity event tries
        // to show it; an activity that never calls this overload keeps popupWindow null and gets
        // no network tip.
        initPopupWindow();
        super.setContentView( layoutResID );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus )
    {
        super.onWindowFocusChanged( hasFocus );
        if ( hasFocus )
        {
            LogUtils.log( "HT-BaseWebView:BaseActivity", "网络"+NetworkUtils.isNetworkAvailable( this )+"" );
            // On every focus gain without network the flag is raised and the tip shown; passing
            // false to setNetworkPopupVisible is what shows it.
            if ( !NetworkUtils.isNetworkAvailable( this ) )
            {
                networkUnavailable = true;
                setNetworkPopupVisible( false );
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        LogUtils.log( "HT-BaseWebView:BaseActivity", "onDestroy()--->" );
        // 注销所有发现者
        EventBus.getDefault().unregister( this );
        unregisterReceiver( networkReceiver );
        // The popup is dismissed and dropped before super.onDestroy so no popup window stays
        // attached to the destroyed activity.
        if ( popupWindow != null )
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * All three actions reach NetBroadCastReceiver, but it posts only for CONNECTIVITY_ACTION, so
     * the two Wi-Fi actions cause no event.
     */
    private void registerNetworkReceiver()
    {
        networkReceiver = new NetBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( WifiManager.WIFI_STATE_CHANGED_ACTION );
        intentFilter.addAction( WifiManager.NETWORK_STATE_CHANGED_ACTION );
        intentFilter.addAction( ConnectivityManager.CONNECTIVITY_ACTION );
        registerReceiver( networkReceiver, intentFilter );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onBroadCastEvent( ConnectivityEvent event )
    {
        // Connected hides the tip if it is showing; disconnected shows it only after a focus check
        // has set networkUnavailable, so a drop before any offline focus gain shows nothing.
        if ( ConnectivityEvent.connected )
        {
            LogUtils.log( "HT-BaseWebView:BaseActivity", "网络恢复" );
            setNetworkPopupVisible( true );
        }
        else
        {
            LogUtils.log( "HT-BaseWebView:BaseActivity", "网络断开"+networkUnavailable );
            if ( networkUnavailable )
            {
                setNetworkPopupVisible( false );
            }
        }
    }

    /**
     * The flag works against its name: true dismisses the tip if it is showing, false shows it at
     * the top of the decor view, pushed down by the status bar height. Nothing happens while the
     * popup is null, and an already showing popup is not shown again.
     */
    private void setNetworkPopupVisible( boolean visible )
    {
        if ( visible )
        {
            if ( popupWindow != null && popupWindow.isShowing() )
            {
                popupWindow.dismiss();
            }
        }
        else
        {
            if ( popupWindow != null )
            {
                if ( popupWindow.isShowing() )
                {
                    return;
                }
                popupWindow.showAtLocation( getWindow().getDecorView(), Gravity.TOP, 0,
                        ScreenUtils.getStatusBarHeight( HTApp.getAppInstance() ) );
            }
        }
    }

    private void initPopupWindow()
    {
        View contentView = LayoutInflater.from( this ).inflate( AppResources.LayoutRes.popup_network_tip, null );
        TextView tv_cancel = contentView.findViewById( AppResources.IdRes.tv_cancel );

        TextView tv_message = contentView.findViewById( AppResources.IdRes.tv_message );
        tv_message.setText( AppResources.StringRes.network_tip_message );
        popupWindow = new PopupWindow( contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true );
        // Although constructed focusable, the popup is switched to non-focusable so the activity
        // window keeps input focus while the tip is up.
        popupWindow.setFocusable( false );
        tv_cancel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The cancel button only hides the tip; the next disconnect or offline focus gain
                // can show it again.
                if ( popupWindow.isShowing() )
                {
                    popupWindow.dismiss();
                }
            }
        } );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onPhotoEvent( PhotoEvent event )
    {
        // The default bus delivers this to every registered BaseActivity, so each one stores the
        // callback and the latest event replaces any earlier one.
        photoCallback = event.callback;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        LogUtils.log( "HT-BaseWebView:BaseActivity", "onActivityResult()...", requestCode, resultCode );
        if ( resultCode == RESULT_OK )
        {
            // Only request code 109 is handled: RESULT_OK passes the URIs Matisse reads from the
            // result intent to onSelected, and any other result code calls onCancel.
            if ( requestCode == 109 )
            {
                List<Uri> uris = Matisse.obtainResult( data );
                if ( photoCallback != null )
                {
                    photoCallback.onSelected( uris );
                }
            }
        }
        else
        {
            if ( requestCode == 109 )
            {
                if ( photoCallback != null )
                {
                    photoCallback.onCancel();
                }
            }
        }
    }

    /**
     * 权限申请方法
     *
     * @param callback    结果回调
     * @param rationaleId 提示 string id
     * @param permissions 需要申请的权限
     */
    public void checkPermission( PermissionResultListener callback, int rationaleId, String... permissions )
    {
        permissionCallback = callback;
        // When every permission is already held, onAllGranted is called at once and no request is
        // made; otherwise the request uses code 123 with the rationale string, and the outcome
        // returns through onRequestPermissionsResult and the three callbacks below. A null
        // callback is allowed and simply gets no notice.
        if ( PermissionUtils.hasPermissions( this, permissions ) )
        {
            //已经打开权限
            if ( permissionCallback != null )
            {
                permissionCallback.onAllGranted();
            }
        }
        else
        {
            //没有打开相关权限、申请权限
            PermissionUtils.requestPermissions( this, HTApp.getAppStr( rationaleId ), 123,
                    permissions );
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        //回调的时候通知
        PermissionUtils.onRequestPermissionsResult( requestCode, permissions, grantResults, this );
    }

    @Override
    public void onPermissionsGranted( int requestCode, List<String> perms )
    {
        if ( permissionCallback != null )
        {
            permissionCallback.onGranted( perms );
        }
    }

    @Override
    public void onPermissionsAllGranted()
    {
        if ( permissionCallback != null )
        {
            permissionCallback.onAllGranted();
        }
    }

    @Override
    public void onPermissionsDenied( int requestCode, List<String> perms )
    {
        if ( permissionCallback != null )
        {
            permissionCallback.onDenied( perms );
        }
        // The denied dialog is shown even when no listener was supplied.
        PermissionUtils.showDeniedDialog( this, getString( AppResources.StringRes.permission_denied_message ), AppResources.StringRes.permission_dialog_positive, AppResources.StringRes.permission_dialog_negative, null, perms );
    }

    public interface PermissionResultListener
    {
        /**
         * 权限授予回调
         *
         * @param perms 授予的权限
         */
        void onGranted( List<String> perms );

        /**
         * 所有权限授予完成时会回调该方法
         */
        void onAllGranted();

        /**
         * 权限拒绝授予时回调
         *
         * @param perms 被拒绝的权限
         */
        void onDenied( List<String> perms );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onDownloadEvent( DownloadEvent event )
    {
        if ( NetworkUtils.isWifi( HTApp.getAppInstance() ) )
        {
            startDownload( event );
        }
        else
        {
            // Off Wi-Fi only an activity at least RESUMED asks for confirmation; any other
            // receiver drops the event, so background activities show no dialog and start nothing.
            if ( !getLifecycle().getCurrentState().isAtLeast( Lifecycle.State.RESUMED ) )
            {
                return;
            }
            DialogConfig config = new DialogConfig();
            config.message = HTApp.getAppStr( AppResources.StringRes.download_not_wifi_message );
            config.confirmListener = new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    startDownload( event );
                }
            };
            showDialog( config );
        }

    }

    private void startDownload( DownloadEvent event )
    {
        // A file already present for this URL ends the call with a dialog before any task lookup.
        if ( FileUtils.exists( event.url ) )
        {
            showDialog( new DialogConfig( HTApp.getAppStr( AppResources.StringRes.download_file_exists
            ) ) );
            return;
        }
        else
        {
            e_2 task = org.a.a.i.a( event.url );
            if ( task != null )
            {
                // An existing task for the URL blocks a new start when e() returns 1 to 4 (running
                // toast) or 5 (exists toast); any other value, or no task, falls through to start
                // a fresh download.
                switch ( task.e() )
                {
                    case 4:
                    case 1:
                    case 2:
                    case 3:
                        ToastUtils.show( HTApp.getAppStr( AppResources.StringRes.download_task_running ) );
                        return;
                    case 5:
                        ToastUtils.show( HTApp.getAppStr( AppResources.StringRes.download_task_exists_tip ) );
                        return;
                }
            }
        }
        String fileName = FileUtils.getFileName( event.url );
        // saveDir is joined without a separator, so it must end with one: "/files/dl/" and "a.pdf"
        // give "/files/dl/a.pdf", while "/files/dl" would give "/files/dla.pdf".
        String savePath = event.saveDir + FileUtils.getFileName( event.url );
        // The service is started, as a foreground service on API 26 and later, before the URL is
        // handed to i.a.
        FileDownloadService.start( this );
        org.a.a.i.a( event.url, new org.a.a.g.b()
        {
            @Override
            public void a( String url, String fileName, String saveDir, long offset )
            {
                LogUtils.log( "下载", "开始下载：" + url + "保存地址：" + saveDir );
                // The callback's own fileName is not used; the savePath built above is passed
                // along with the URL and the callback's saveDir.
                org.a.a.i.a( url, saveDir, savePath );
            }

            @Override
            public void a( String url )
            {
                if ( org.a.a.i.a( url ).e() == 8 )
                {
                    org.a.a.i.d( url );
                }
                else
                {
                    org.a.a.i.b( url );
                }
            }

            @Override
            public void a( String url, org.a.a.g.b.a taskException )
            {

            }
        } );
    }

    public void showDialog( DialogConfig dialogConfig )
    {
        // Each call creates a new MessageDialog; the field keeps only the latest, so only that one
        // is reachable through it.
        messageDialog = new MessageDialog();
        messageDialog.show( getSupportFragmentManager(), dialogConfig );
    }

    /**
     * 显示Fragment
     */
    public static void show( FragmentManager fragmentManager, DialogFragment fragment )
    {
        if ( fragmentManager != null && fragment != null )
        {
            // Fragments are tagged by class name, so only one per class is added; if one is
            // already found, show() is called on the passed fragment rather than adding it.
            String fragmentTag = fragment.getClass().getName();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if ( fragmentManager.findFragmentByTag( fragmentTag ) == null )
            {
                transaction.add( fragment, fragmentTag );
            }
            else
            {
                transaction.show( fragment );
            }
            // commit() must run before the activity saves its state, since a commit after that
            // throws IllegalStateException.
            transaction.commit();
        }
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onBarColorEvent( ColorEvent event )
    {
        // Only logs the color; the status bar is not changed here.
        LogUtils.log( "状态栏颜色", "color:" ,event.color);
    }
};
