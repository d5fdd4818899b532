// Stand-in for XUI's XUIPopup: a PopupWindow holding a content view between an up and a down arrow.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class XUIPopup {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;

    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_AUTO = 4;

    public final Context mContext;
    public final PopupWindow mWindow;
    public View mRootViewWrapper;
    public View mRootView;
    public final WindowManager mWindowManager;
    public final Point mScreenSize = new Point();
    public int mWindowHeight;
    public int mWindowWidth;
    public boolean mNeedCacheSize = true;
    public ImageView mArrowDown;
    public ImageView mArrowUp;
    public int mAnimStyle = ANIM_AUTO;
    public int mPreferredDirection;
    public int mDirection;
    public int mX;
    public int mY;
    public int mArrowCenter;

    public XUIPopup(Context context, int preferredDirection) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPreferredDirection = preferredDirection;
        mDirection = preferredDirection;
    }

    /** Puts the view between the two arrows; the wrapper becomes the window's content when shown. */
    public void setContentView(View view) {
        int size = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout wrapper = new LinearLayout(mContext);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        mArrowUp = arrow(size, true);
        mArrowDown = arrow(size, false);
        wrapper.addView(mArrowUp, new LinearLayout.LayoutParams(size * 2, size));
        wrapper.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.addView(mArrowDown, new LinearLayout.LayoutParams(size * 2, size));
        mRootView = wrapper;
        mRootViewWrapper = wrapper;
    }

    private ImageView arrow(int size, boolean up) {
        Path path = new Path();
        if (up) {
            path.moveTo(0, size);
            path.lineTo(size, 0);
            path.lineTo(size * 2, size);
        } else {
            path.moveTo(0, 0);
            path.lineTo(size, size);
            path.lineTo(size * 2, 0);
        }
        path.close();
        ShapeDrawable shape = new ShapeDrawable(new PathShape(path, size * 2, size));
        shape.getPaint().setColor(Color.DKGRAY);
        ImageView arrow = new ImageView(mContext);
        arrow.setImageDrawable(shape);
        return arrow;
    }

    public void setViewVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    /** Dismisses the popup when its anchor leaves the window. */
    public static class AnchorDetachListener implements View.OnAttachStateChangeListener {
        private final XUIPopup popup;

        public AnchorDetachListener(XUIPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (popup.mWindow.isShowing()) {
                popup.dismiss();
            }
            v.removeOnAttachStateChangeListener(this);
        }
    }
}
