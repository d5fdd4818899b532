// Stand-in for XUI's MaterialDialog: an icon/title/content or custom-view dialog with positive and negative buttons.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public final Builder builder;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int pad = dp(context, 24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        if (builder.title != null || builder.iconRes != 0) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setCompoundDrawablePadding(dp(context, 12));
            if (builder.iconRes != 0) {
                title.setCompoundDrawablesWithIntrinsicBounds(builder.iconRes, 0, 0, 0);
            }
            root.addView(title);
        }
        if (builder.content != null) {
            // Long content does not scroll here, whereas MaterialDialog puts its content text
            // inside a scroll view.
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(0, pad / 2, 0, 0);
            root.addView(content);
        }
        if (builder.customView != null) {
            View custom = builder.customView;
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom);
        }
        if (builder.negativeText != null || builder.positiveText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (builder.negativeText != null) {
                // The negative button runs no callback here, while MaterialDialog calls the
                // callback given to the builder's onNegative.
                buttons.addView(button(context, builder.negativeText, DialogAction.NEGATIVE, null));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(context, builder.positiveText, DialogAction.POSITIVE, builder.onPositiveCallback));
            }
            root.addView(buttons);
        }
        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    private Button button(Context context, CharSequence text, final DialogAction action, final SingleButtonCallback callback) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(MaterialDialog.this, action);
            }
            // Every button click dismisses here, while MaterialDialog dismisses only while the
            // builder's autoDismiss is on, which is its default.
            dismiss();
        });
        return button;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        public final Context context;
        public int iconRes;
        public CharSequence title;
        public CharSequence content;
        public CharSequence negativeText;
        public CharSequence positiveText;
        public View customView;
        public boolean wrapCustomViewInScroll;
        public SingleButtonCallback onPositiveCallback;
        public boolean canceledOnTouchOutside = true;
        public boolean cancelable = true;
        public DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            if (customView != null) {
                throw new IllegalStateException("You cannot set content() when you're using a custom view.");
            }
            this.content = content;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
