// Stand-in for XUI's ViewTooltip: a coloured text bubble placed beside an anchor view in the activity's window.
package com.xuexiang.xui.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {

    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    public enum ALIGN { START, CENTER, END }

    private final View mView;

    public final TooltipView mTooltipView;

    public ViewTooltip(View view) {
        mView = view;
        mTooltipView = new TooltipView(view.getContext());
    }

    /** Adds the tooltip to the anchor's activity window, next to the anchor, once the anchor is laid out. */
    public TooltipView show() {
        final Activity activity = activityOf(mView.getContext());
        if (activity != null) {
            mView.post(() -> {
                final Rect anchor = new Rect();
                mView.getGlobalVisibleRect(anchor);
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(mTooltipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mTooltipView.post(() -> mTooltipView.place(anchor));
            });
        }
        return mTooltipView;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class TooltipView extends FrameLayout {

        private final TextView textView;
        private final GradientDrawable background = new GradientDrawable();
        private Position position = Position.TOP;
        private ALIGN align = ALIGN.CENTER;

        public TooltipView(Context context) {
            super(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(pad * 2, pad, pad * 2, pad);
            addView(textView);
            // This stub's bubble is a plain rounded rectangle, unlike XUI's ViewTooltip, which
            // also draws an arrow pointing at the anchor.
            background.setCornerRadius(pad);
            background.setColor(Color.BLACK);
            setBackground(background);
            setOnClickListener(v -> close());
        }

        public void setColor(int color) {
            background.setColor(color);
        }

        public void setPosition(Position position) {
            this.position = position;
        }

        public void setAlign(ALIGN align) {
            this.align = align;
        }

        public void setText(String text) {
            textView.setText(text);
        }

        public void close() {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }

        void place(Rect anchor) {
            int w = getWidth();
            int h = getHeight();
            int x;
            int y;
            if (position == Position.LEFT || position == Position.RIGHT) {
                x = position == Position.LEFT ? anchor.left - w : anchor.right;
                y = align == ALIGN.START ? anchor.top : align == ALIGN.END ? anchor.bottom - h : anchor.centerY() - h / 2;
            } else {
                y = position == Position.TOP ? anchor.top - h : anchor.bottom;
                x = align == ALIGN.START ? anchor.left : align == ALIGN.END ? anchor.right - w : anchor.centerX() - w / 2;
            }
            View parent = (View) getParent();
            int maxX = parent != null ? parent.getWidth() - w : x;
            setTranslationX(Math.max(0, Math.min(x, maxX)));
            setTranslationY(Math.max(0, y));
        }
    }
}
