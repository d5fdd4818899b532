package com.vellarex.htwebview.model.event;

/** The network came or went; the latest state is kept in connected. */
public class ConnectivityEvent {
    public static boolean connected;

    public ConnectivityEvent(boolean connected) {
        ConnectivityEvent.connected = connected;
    }
}
