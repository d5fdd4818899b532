/*
 * Full-screen counterpart of the permission-limited loading dialog: when a load fails while online
 * with code 402, it offers a refresh retry and opens a browser dialog on the self-buy page.
 * Closing the browser sets a hint, marks the reload as automatic, and calls loadData, so a
 * repeated 402 right after does not reopen the browser. loadData and parseData are empty here and
 * can be overridden.
 */
package com.vellarex.app.fragment;

import android.view.View;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.interfaceo.AbsPermissionLimit;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;

import org.json.JSONObject;

public class PermissionLimitLoadingFragment extends BaseLoadingFragment implements AbsPermissionLimit {

    /**
     * A user tap on refresh always clears this, so the next 402 after a manual retry again opens
     * the browser.
     */
    private boolean isAutoRetry = false; // 刷新是否是自动进行的，防止自动进行刷新时用户点击刷新时也触发自动进行刷新
	
    @Override
    protected void loadData() {
    }
    
    @Override
    protected void initComponents(View root) {
    }
    
    @Override
    protected void parseData(int requestCode, Object tag, JSONObject response) {
        
    }
    
    @Override
    public void onNotPermission(String msg) {
        // Only a non-empty message replaces the container's current error text.
        if (StringUtils.isNotNullOrEmpty(msg)) {
            mLoadingContainer.setLoadingErrorString(msg);
        }
        mLoadingContainer.setLoadingErrorRetryString(KTApp.getAppStr(R.string.btn_refresh));
        mLoadingContainer.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAutoRetry = false;
                loadData();
            }
        });
        // Skipped after an automatic reload, so closing the browser cannot loop straight back into
        // reopening it.
        if (!isAutoRetry) {
            final BrowserDialogFragment fragment = new BrowserDialogFragment(KTApp.getAppStr(R.string.title_activity_self_buy), URLCreator.getSelfBuyURL());
            fragment.setOnBrowserCloseListener(new BrowserDialogFragment.OnBrowserCloseListener() {
                @Override
                public void onCloseBrowser() {
                    String msg = KTApp.getAppStr(R.string.tip_refresh_if_buy);
                    // Set before loadData so that a 402 arising from this reload already sees the
                    // automatic flag.
                    isAutoRetry = true;
                    mLoadingContainer.setLoadingErrorString(msg);
                    loadData();
                }
            });
            KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
        }
    }
    
    @Override
    public void dealWithLoadFailed(int errorCode, String errorStr) {
        // With no network the no-network view wins, and errorCode is ignored.
        if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            mLoadingContainer.onNoNetwork();
        } else {
            mLoadingContainer.onLoadingError();
            // Only 402 leads to the purchase prompt; other codes leave just the error state.
            if (errorCode == 402) {
                onNotPermission(errorStr);
            }
        }
    }
}
