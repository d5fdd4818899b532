/*
 * RecyclerView scroll listener that runs the base onScrolled and then throws NullPointerException
 * through throw null on every scroll callback.
 */
package com.vellarex.app.app.ext;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

public final class CustomViewExtKt$initFloatBtn$1 extends RecyclerView.OnScrollListener {

    public CustomViewExtKt$initFloatBtn$1() {
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        throw null;
    }
}
