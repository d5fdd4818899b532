package com.vellarex.htwebview.model.event;

import org.a.a.e_2;

/** A download has finished and its file is in place. */
public class DownloadFinishedEvent {
    public final e_2 task;

    public DownloadFinishedEvent(e_2 task) {
        this.task = task;
    }
}
