package com.vellarex.htwebview.model.event;

import com.vellarex.htwebview.listener.PhotoSelectCallback;

/** Photos are being picked: the callback that takes the result. */
public class PhotoEvent {
    public PhotoSelectCallback callback;

    public void setCallback(PhotoSelectCallback callback) {
        this.callback = callback;
    }
}
