// Stand-in for LoadSir's Callback (not served): one state view of a LoadService, made from a layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    /** The state's layout. */
    protected abstract int onCreateView();

    /** Inflates the state's view; a click on it asks for a reload. */
    public View createView(Context context, ViewGroup parent, OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        if (listener != null) {
            view.setOnClickListener(v -> {
                if (!onReloadEvent(context, v)) {
                    listener.onReload(v);
                }
            });
        }
        return view;
    }

    /** True when this state consumes a click instead of asking for a reload. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
