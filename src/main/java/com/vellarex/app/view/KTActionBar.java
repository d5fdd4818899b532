/*
 * A custom action bar with a title and left and right menu buttons. The constructor reads the XML
 * attributes into fields, then init inflates the layout and applies those fields. The setters
 * change the views directly, and the listener setters also store each listener as the view's tag.
 * saveMenuStates copies the current view state, including those tags, back into the fields, and
 * restoreMenuStates applies it again. restoreMenuStates therefore reproduces what the last
 * saveMenuStates captured, or the constructor values if saveMenuStates was never called.
 */
package com.vellarex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.utils.DensityUtils;

public class KTActionBar extends RelativeLayout {
    /**
     * Visibility of the whole bar as captured by saveMenuStates; restoreMenuStates applies it
     * again through show.
     */
    private boolean showActionBar;
    private TextView titleTV, leftMenuTV, rightMenuTV;
    private String leftMenuTxt;
    private String rightMenuTxt;
    private Drawable leftMenuIcon;
    private Drawable rightMenuIcon;

    private String title;

    private boolean leftMenuVisible, rightMenuVisible;
    private OnClickListener mLeftMenuListener, mRightMenuListener;

    public KTActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showActionBar = true;
        leftMenuVisible = true;
        rightMenuVisible = true;
        title = "";
        leftMenuTxt = "";
        rightMenuTxt = "";
        leftMenuIcon = null;
        rightMenuIcon = null;
        mLeftMenuListener = null;
        mRightMenuListener = null;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KTActionBar);
        // Attributes are read by position in the styleable array: 0 and 1 are menu visibility, 2
        // to 4 are the texts, and 5 and 6 are the icon resources. Missing visibility attributes
        // keep the default true, a missing icon gives 0 and therefore no drawable, and missing
        // strings come back null.
        int leftIconId = a.getResourceId(5, 0);
        int rightIconId = a.getResourceId(6, 0);
        leftMenuVisible = a.getBoolean(0, leftMenuVisible);
        rightMenuVisible = a.getBoolean(1, rightMenuVisible);
        title = a.getString(2);
        leftMenuTxt = a.getString(3);
        rightMenuTxt = a.getString(4);
        leftMenuIcon = (leftIconId == 0 ? null : KTApp.getAppDrawable(leftIconId));
        rightMenuIcon = ((rightIconId == 0 ? null : KTApp.getAppDrawable(rightIconId)));
        a.recycle();

        init();
    }

    public KTActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_actionbar, this);

        // The bar sets its own layout params to full width and a fixed height of 44 dp.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 44));

        titleTV = (TextView) findViewById(R.id.tv_actbar_title);
        leftMenuTV = (TextView) findViewById(R.id.tv_actbar_left_menu);
        rightMenuTV = (TextView) findViewById(R.id.tv_actbar_right_menu);

        // getText turns null XML strings into empty text.
        titleTV.setText(getText(title));
        leftMenuTV.setText(getText(leftMenuTxt));
        rightMenuTV.setText(getText(rightMenuTxt));
        leftMenuTV.setCompoundDrawablesWithIntrinsicBounds(leftMenuIcon, null, null, null);
        rightMenuTV.setCompoundDrawablesWithIntrinsicBounds(null, null, rightMenuIcon, null);
        leftMenuTV.setVisibility(leftMenuVisible ? VISIBLE : GONE);
        rightMenuTV.setVisibility(rightMenuVisible ? VISIBLE : GONE);
        // The listeners are still null here, so the menus react to clicks only once a listener
        // setter or restoreMenuStates sets one.
        leftMenuTV.setOnClickListener(mLeftMenuListener);
        rightMenuTV.setOnClickListener(mRightMenuListener);

        setLayoutParams(params);
    }

    private String getText(String title) {
        return (title == null ? "" : title);
    }

    /**
     * A resource id of zero or less clears the title to empty text instead of loading a string.
     */
    public void setTitle(int resId) {
        setTitle(resId > 0 ? KTApp.getAppStr(resId) : null);
    }

    public void setTitle(String title) {
        titleTV.setText(getText(title));
    }

    public void setLeftMenuTitle(int resId) {
        setLeftMenuTitle(resId > 0 ? KTApp.getAppStr(resId) : null);
    }

    public void setLeftMenuTitle(String title) {
        leftMenuTV.setText(getText(title));
    }

    public void setRightMenuTitle(int resId) {
        setRightMenuTitle(resId > 0 ? KTApp.getAppStr(resId) : null);
    }

    public void setRightMenuTitle(String title) {
        rightMenuTV.setText(getText(title));
    }

    /**
     * An id of zero or less removes the icon. The left icon sits at the start of the text and the
     * right icon at the end.
     */
    public void setLeftMenuIcon(int resId) {
        Drawable drawable = resId > 0 ? KTApp.getAppDrawable(resId) : null;
        leftMenuTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setRightMenuIcon(int resId) {
        Drawable drawable = resId > 0 ? KTApp.getAppDrawable(resId) : null;
        rightMenuTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setLeftMenuListener(OnClickListener l) {
        leftMenuTV.setOnClickListener(l);
        // The tag keeps the listener so that saveMenuStates can read it back, since the view does
        // not expose its click listener.
        leftMenuTV.setTag(l);
    }

    public void setRightMenuListener(final OnClickListener l) {
        // The wrapper always passes rightMenuTV to the listener. The tag stores the unwrapped
        // listener, which restoreMenuStates sets directly.
        rightMenuTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(rightMenuTV);
            }
        });
        rightMenuTV.setTag(l);
    }

    public void showLeftMenu(boolean show) {
        leftMenuTV.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightMenu(boolean show) {
        rightMenuTV.setVisibility(show ? VISIBLE : GONE);
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setRightMenuEnabled(boolean enabled) {
        rightMenuTV.setEnabled(enabled);
    }

    /**
     * Call this before changing the bar for a temporary screen, so that restoreMenuStates can
     * return it to this state.
     */
    public void saveMenuStates() {
        title = titleTV.getText().toString();

        showActionBar = isShowing();

        leftMenuVisible = leftMenuTV.getVisibility() == VISIBLE;
        // Index 0 of the compound drawables is the left slot and index 2 is the right slot,
        // matching where each icon is placed.
        leftMenuIcon = leftMenuTV.getCompoundDrawables()[0];
        mLeftMenuListener = (OnClickListener) leftMenuTV.getTag();
        leftMenuTxt = leftMenuTV.getText().toString();

        rightMenuVisible = rightMenuTV.getVisibility() == VISIBLE;
        rightMenuIcon = rightMenuTV.getCompoundDrawables()[2];
        rightMenuTxt = rightMenuTV.getText().toString();
        mRightMenuListener = (OnClickListener) rightMenuTV.getTag();
    }

    public void restoreMenuStates() {
        titleTV.setText(title);

        leftMenuTV.setText(leftMenuTxt);
        leftMenuTV.setCompoundDrawablesWithIntrinsicBounds(leftMenuIcon, null, null, null);
        leftMenuTV.setVisibility(leftMenuVisible ? VISIBLE : GONE);
        leftMenuTV.setOnClickListener(mLeftMenuListener);
        leftMenuTV.setTag(mLeftMenuListener);

        rightMenuTV.setText(rightMenuTxt);
        rightMenuTV.setCompoundDrawablesWithIntrinsicBounds(null, null, rightMenuIcon, null);
        rightMenuTV.setVisibility(rightMenuVisible ? VISIBLE : GONE);
        rightMenuTV.setOnClickListener(mRightMenuListener);
        rightMenuTV.setTag(mRightMenuListener);

        show(showActionBar);
    }

    public void performClickLeftMenu() {
        // The check reads the visibility flag from construction or the last saveMenuStates, not
        // the visibility changed later by showLeftMenu.
        if (leftMenuVisible) {
            leftMenuTV.performClick();
        }
    }

    public void performClickRightMenu() {
        // Like performClickLeftMenu, the check uses the saved flag, not the view's current
        // visibility.
        if (rightMenuVisible) {
            rightMenuTV.performClick();
        }
    }
}
