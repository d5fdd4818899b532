// Stand-in for XUI's DividerItemDecoration: the list divider between rows, drawn by androidx's decoration.
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;

public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
