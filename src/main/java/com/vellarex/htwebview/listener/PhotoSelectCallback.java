package com.vellarex.htwebview.listener;

import android.net.Uri;

import java.util.List;

/** The result of picking photos. */
public interface PhotoSelectCallback {
    void onSelected(List<Uri> uris);

    void onCancel();
}
