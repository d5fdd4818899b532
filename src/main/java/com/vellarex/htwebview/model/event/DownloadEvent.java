package com.vellarex.htwebview.model.event;

/** A file to download into a directory (the directory ends with a separator). */
public class DownloadEvent {
    public final String url;
    public final String saveDir;

    public DownloadEvent(String url, String saveDir) {
        this.url = url;
        this.saveDir = saveDir;
    }
}
