/*
 * A single state value drives the view, and every change goes through show(). show() swaps the
 * content view against the inflated state layout and sets the progress bar, message and retry
 * button for that state. The string setters call show() again, so a state already on screen picks
 * up the new text. setChild inserts the content at index 0, so the state layout stays above it.
 */
package com.evneza.ketang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evneza.ketang.R;

/**
 * Holds a content view (setChild) and shows, instead of it, one of its own states: loading
 * (load), no content (onNoContent), no network and loading error (onNoNetwork, onLoadingError;
 * both with a retry button), until onLoadingComplete shows the content again.
 * load() calls the OnLoadingListener, which starts the actual loading. The retry button calls
 * the retry listener if one is set, else load().
 */
public class LoadingContainer extends FrameLayout implements View.OnClickListener {

	private static final int STATE_CONTENT = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_NO_CONTENT = 2;
	private static final int STATE_NO_NETWORK = 3;
	private static final int STATE_ERROR = 4;

	public interface OnLoadingListener {
		void onLoading();
	}

	private View mChild;
	private View stateLayout;
	private ProgressBar loadingPB;
	private TextView stateTV;
	private Button retryBtn;

	/**
	 * Kept so that show(state) can reapply the current state after the content view or a string
	 * changes.
	 */
	private int state = STATE_CONTENT;
	private String loadingString;
	private String noContentString;
	private String noNetworkString;
	private String loadingErrorString;
	private String loadingErrorRetryString;
	private String retryString;

	private OnLoadingListener mLoadingListener;
	private View.OnClickListener mRetryListener;

	public LoadingContainer(Context context) {
		this(context, null);
	}

	public LoadingContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingString = context.getString(R.string.widget_loading);
		noContentString = context.getString(R.string.widget_no_content);
		noNetworkString = context.getString(R.string.widget_no_network);
		loadingErrorString = context.getString(R.string.widget_loading_error);
		retryString = context.getString(R.string.widget_retry);
		// The error state's button uses the plain retry text until setLoadingErrorRetryString
		// replaces it.
		loadingErrorRetryString = retryString;

		// The state layout is inflated without attaching, then added by hand and hidden while the
		// content state holds.
		stateLayout = LayoutInflater.from(context).inflate(R.layout.layout_loading_container, this, false);
		loadingPB = (ProgressBar) stateLayout.findViewById(R.id.pb_loading_state);
		stateTV = (TextView) stateLayout.findViewById(R.id.tv_loading_state);
		retryBtn = (Button) stateLayout.findViewById(R.id.btn_loading_retry);
		retryBtn.setOnClickListener(this);
		stateLayout.setVisibility(View.GONE);
		addView(stateLayout);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// a content view written inside the container in a layout
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != stateLayout) {
				mChild = getChildAt(i);
				break;
			}
		}
		// Applies the current state to the content view just found.
		show(state);
	}

	/**
	 * Sets the content view, shown after onLoadingComplete.
	 */
	public void setChild(View child) {
		// Removing the old view means only one content view is ever switched by show().
		if (mChild != null) {
			removeView(mChild);
		}
		mChild = child;
		// A child without params fills the container.
		if (child.getLayoutParams() == null) {
			addView(child, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			addView(child, 0);
		}
		show(state);
	}

	public void setOnLoadingListener(OnLoadingListener listener) {
		mLoadingListener = listener;
	}

	/**
	 * Replaces the retry button's default action, load().
	 */
	public void setOnRetryListener(View.OnClickListener listener) {
		mRetryListener = listener;
	}

	public void setNoContentString(String noContentString) {
		this.noContentString = noContentString;
		show(state);
	}

	public void setLoadingErrorString(String loadingErrorString) {
		this.loadingErrorString = loadingErrorString;
		show(state);
	}

	public void setLoadingErrorRetryString(String loadingErrorRetryString) {
		this.loadingErrorRetryString = loadingErrorRetryString;
		show(state);
	}

	/**
	 * Shows the loading state and asks the listener to load.
	 */
	public void load() {
		// The loading state is shown before the listener runs, so a listener that calls
		// onLoadingComplete at once ends in the content state.
		show(STATE_LOADING);
		if (mLoadingListener != null) {
			mLoadingListener.onLoading();
		}
	}

	public void onLoadingComplete() {
		show(STATE_CONTENT);
	}

	public void onNoContent() {
		show(STATE_NO_CONTENT);
	}

	public void onNoNetwork() {
		show(STATE_NO_NETWORK);
	}

	public void onLoadingError() {
		show(STATE_ERROR);
	}

	private void show(int newState) {
		state = newState;
		if (mChild != null) {
			mChild.setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.GONE);
		}
		stateLayout.setVisibility(state == STATE_CONTENT ? View.GONE : View.VISIBLE);
		loadingPB.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		// Only the no-network and error states offer a retry, each with its own button text set
		// below.
		retryBtn.setVisibility((state == STATE_NO_NETWORK || state == STATE_ERROR) ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_LOADING:
			stateTV.setText(loadingString);
			break;
		case STATE_NO_CONTENT:
			stateTV.setText(noContentString);
			break;
		case STATE_NO_NETWORK:
			stateTV.setText(noNetworkString);
			retryBtn.setText(retryString);
			break;
		case STATE_ERROR:
			stateTV.setText(loadingErrorString);
			retryBtn.setText(loadingErrorRetryString);
			break;
		// The content state leaves the texts alone; the state layout is hidden anyway.
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A set retry listener replaces load() entirely, so the loading state appears only if that
		// listener calls load() itself.
		if (mRetryListener != null) {
			mRetryListener.onClick(v);
		} else {
			load();
		}
	}
}
