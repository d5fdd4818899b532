// Stand-in for XUI's LoadingDialog: a dialog with a turning spinner and a message.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.progress.loading.IMessageLoader;
import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

public class LoadingDialog extends Dialog implements IMessageLoader {

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    LoadingDialog(Context context, CharSequence message) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new MiniLoadingView(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(0, pad / 2, 0, 0);
            root.addView(text);
        }
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean isLoading() {
        return isShowing();
    }
}
