/*
 * Converts connectivity-change broadcasts into ConnectivityEvent posts on the default EventBus, so
 * activities subscribed there learn of connection changes without owning a receiver. Only
 * CONNECTIVITY_ACTION is acted on; any other action delivered to it is ignored.
 */
package com.vellarex.htwebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.htwebview.model.event.ConnectivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @Class NetBroadCastReceiver
 * @Description 网络连接监听接收器
 */
public class NetBroadCastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive( Context context, Intent intent )
    {
        String action = intent.getAction();
        //监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
        if ( ConnectivityManager.CONNECTIVITY_ACTION.equals( action ) )
        {
            ConnectivityManager manager = ( ConnectivityManager ) context.getSystemService( context.CONNECTIVITY_SERVICE );
            NetworkInfo networkInfo = intent.getParcelableExtra( ConnectivityManager.EXTRA_NETWORK_INFO );
            // Any state other than CONNECTED, such as CONNECTING or DISCONNECTED, is posted as
            // false.
            if ( NetworkInfo.State.CONNECTED == networkInfo.getState() )
            {
                EventBus.getDefault().post( new ConnectivityEvent( true ) );
            }
            else
            {
                EventBus.getDefault().post( new ConnectivityEvent( false ) );
            }
        }

    }

}
