/*
 * Each field holds the value of the app's R constant of the same name. Web shell code reads
 * layouts, ids, strings, a drawable and HTActionBar's attributes through these nested classes
 * without naming R. Renaming a resource means changing the R reference here, while the field names
 * can stay the same.
 */
package com.vellarex.htwebview;

import com.vellarex.app.R;

/** The web shell library's resources, by kind (they are the app's). */
public final class AppResources {

    /**
     * Layout resource ids, passed wherever an inflater needs a layout.
     */
    public static final class LayoutRes {
        public static final int popup_network_tip = R.layout.popup_network_tip;
        public static final int view_ht_webview = R.layout.view_ht_webview;
        public static final int fragment_ht_web = R.layout.fragment_ht_web;
        public static final int dialog_ht_message = R.layout.dialog_ht_message;
        public static final int fragment_ht_files = R.layout.fragment_ht_files;
        public static final int ht_actionbar = R.layout.ht_actionbar;
    }

    /**
     * View ids to look up inside those layouts. title, leftText and rightText here are view ids,
     * not the attribute indexes of the same names in styleable.
     */
    public static final class IdRes {
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_title = R.id.tv_title;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int web_view = R.id.web_view;
        public static final int ht_web_view = R.id.ht_web_view;
        public static final int custom_view_container = R.id.custom_view_container;
        public static final int progress_bar = R.id.progress_bar;
        public static final int error_layout = R.id.error_layout;
        public static final int img_background = R.id.img_background;
        public static final int file_list = R.id.file_list;
        public static final int barLayout = R.id.barLayout;
        public static final int title = R.id.title;
        public static final int leftText = R.id.leftText;
        public static final int rightText = R.id.rightText;
    }

    /**
     * String resource ids, resolved with getString or passed to views as text resources.
     */
    public static final class StringRes {
        public static final int network_tip_message = R.string.network_tip_message;
        public static final int permission_denied_message = R.string.permission_denied_message;
        public static final int permission_dialog_positive = R.string.permission_dialog_positive;
        public static final int permission_dialog_negative = R.string.permission_dialog_negative;
        public static final int permission_storage_camera_hint = R.string.permission_storage_camera_hint;
        public static final int download_not_wifi_message = R.string.download_not_wifi_message;
        public static final int download_file_exists = R.string.download_file_exists;
        public static final int download_task_running = R.string.download_task_running;
        public static final int download_task_exists_tip = R.string.download_task_exists_tip;
        public static final int update_title = R.string.update_title;
        public static final int update_now = R.string.update_now;
        public static final int update_later = R.string.update_later;
        public static final int tip_open_file_failed = R.string.tip_open_file_failed;
    }

    public static final class DrawableRes {
        public static final int default_background = R.drawable.default_background;
    }

    /** HTActionBar's XML attributes: the set and each one's index in it. */
    public static final class styleable {
        /**
         * The attribute set to pass to obtainStyledAttributes; the fields below are indexes into
         * the TypedArray it returns.
         */
        public static final int[] HTActionBar = R.styleable.HTActionBar;
        /**
         * For example, getDrawable(leftIcon) on that TypedArray reads the leftIcon attribute.
         */
        public static final int leftIcon = R.styleable.HTActionBar_leftIcon;
        public static final int rightIcon = R.styleable.HTActionBar_rightIcon;
        public static final int leftVisible = R.styleable.HTActionBar_leftVisible;
        public static final int rightVisible = R.styleable.HTActionBar_rightVisible;
        public static final int title = R.styleable.HTActionBar_title;
        public static final int leftText = R.styleable.HTActionBar_leftText;
        public static final int rightText = R.styleable.HTActionBar_rightText;
    }

    private AppResources() {
    }
}
