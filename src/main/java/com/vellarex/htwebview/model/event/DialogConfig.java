package com.vellarex.htwebview.model.event;

import android.view.View;

/** What a message dialog says and what its confirm button does. */
public class DialogConfig {
    public String message;
    public View.OnClickListener confirmListener;

    public DialogConfig() {
    }

    public DialogConfig(String message) {
        this.message = message;
    }
}
