/*
 * Builds a custom action bar from XML styled attributes, inflates a fixed layout into itself, and
 * fills a title view and two side text views with the attribute values. The constructor reads
 * every attribute into fields before calling initView, because initView copies those fields into
 * the child views. After that, the public setters write straight to the child views and never
 * update the fields, so the fields keep only the values from construction. Icons are shown as
 * compound drawables on the outer edge of each side view.
 */
package com.vellarex.htwebview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.util.ScreenUtils;

public class HTActionBar extends RelativeLayout {
    private RelativeLayout barLayout;
    private TextView titleView;
    private TextView leftTextView;
    private TextView rightTextView;

    private boolean leftVisible = true;
    private boolean rightVisible = true;

    private String titleText = "";
    private String leftText = "";
    private String rightText = "";

    private Drawable leftIcon = null;
    private Drawable rightIcon = null;

    private OnClickListener leftListener = null;
    private OnClickListener rightListener = null;

    /**
     * Delegates with a default style attribute of 0, the two-argument signature the framework uses
     * when inflating from XML.
     */
    public HTActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HTActionBar(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppResources.styleable.HTActionBar);

        int leftIconRes = typedArray.getResourceId(AppResources.styleable.leftIcon, 0);
        int rightIconRes = typedArray.getResourceId(AppResources.styleable.rightIcon, 0);

        // The fallback is the field's own initializer (true), so an omitted attribute leaves the
        // side view visible.
        leftVisible = typedArray.getBoolean(AppResources.styleable.leftVisible,
                this.leftVisible);
        rightVisible = typedArray.getBoolean(AppResources.styleable.rightVisible,
                this.rightVisible);

        // getString returns null for a missing attribute, replacing the "" initializer;
        // nonNullText in initView turns it back into empty text.
        titleText = typedArray.getString(AppResources.styleable.title);
        leftText = typedArray.getString(AppResources.styleable.leftText);
        rightText = typedArray.getString(AppResources.styleable.rightText);
        // All reads must happen before recycle, so only the icon ids are kept and the drawables
        // are loaded afterwards.
        typedArray.recycle();


        leftIcon = (leftIconRes == 0) ? null : HTApp.getAPPDrawable(leftIconRes);
        rightIcon = (rightIconRes == 0) ? null : HTApp
                .getAPPDrawable(rightIconRes);

        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated children to this view, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.ht_actionbar, this);
        // Width fills the parent and height comes from ScreenUtils.dpToPx for 46; these params are
        // applied at the end of initView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(getContext(), 46.0F));

        this.barLayout = (RelativeLayout) findViewById(AppResources.IdRes.barLayout);
        this.titleView = (TextView) findViewById(AppResources.IdRes.title);
        this.leftTextView = (TextView) findViewById(AppResources.IdRes.leftText);
        this.rightTextView = (TextView) findViewById(AppResources.IdRes.rightText);

        titleView.setText(nonNullText(titleText));
        leftTextView.setText(nonNullText(leftText));
        rightTextView.setText(nonNullText(rightText));

        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null,
                null, null);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                rightIcon, null);

        // GONE rather than INVISIBLE, so a hidden side view takes up no space in the bar.
        leftTextView.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        rightTextView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        leftTextView.setOnClickListener(leftListener);
        rightTextView.setOnClickListener(rightListener);
        setLayoutParams(params);
    }

    public void setBarBackgroundColor(int color) {
        this.barLayout.setBackgroundColor(HTApp.getAppColor(color));
    }

    /**
     * Resolves the id through HTApp.getAppStr and delegates to the String overload.
     */
    public void setTitle(int title) {
        setTitle(HTApp.getAppStr(title));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftTitle(int left) {
        setLeftTitle(HTApp.getAppStr(left));
    }

    /**
     * Unlike the XML values, text set here does not go through nonNullText.
     */
    public void setLeftTitle(String left) {
        leftTextView.setText(left);
    }

    public void setRightTitle(int right) {
        setRightTitle(HTApp.getAppStr(right));
    }

    public void setRightTitle(String right) {
        rightTextView.setText(right);
    }

    public void setLeftIcon(int left) {
        // Any id of 0 or below clears the icon, while the constructor treats only exactly 0 as
        // missing.
        Drawable leftIcon = (left > 0) ? HTApp.getAPPDrawable(left) : null;
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null,
                null, null);
    }

    public void setRightIcon(int right) {
        Drawable rightIcon = (right > 0) ? HTApp.getAPPDrawable(right) : null;
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                rightIcon, null);
    }

    public void setLeftMenuListener(View.OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
        // The listener is also stored as the view's tag, replacing any earlier tag, so it can be
        // read back from the view.
        leftTextView.setTag(listener);
    }

    public void setRightMenuListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        rightTextView.setTag(listener);
    }

    public void setRightVisible(boolean isShow) {
        rightTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps null to "" only for the attribute strings applied in initView.
     */
    private String nonNullText(String text) {
        return (text == null) ? "" : text;
    }

}
