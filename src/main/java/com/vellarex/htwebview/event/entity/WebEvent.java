package com.vellarex.htwebview.event.entity;

/** Something the web view saw: 1 console message, 2 load error, 3 page started, 4 resource request. */
public class WebEvent {
    private int type;
    private String extra;
    private String title;
    private String msg;

    public void setType(int type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
