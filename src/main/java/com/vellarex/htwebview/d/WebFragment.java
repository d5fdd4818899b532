/*
 * Hosts the shell's web page in an HTWebView set up from its arguments and steered by EventBus
 * events. onViewCreated sets the user agent, attaches the optional bridge object, loads the start
 * url and only then registers for events. onDestroyView unregisters before destroying the view.
 * The handlers run on the main thread, so they touch the web view directly.
 */
package com.vellarex.htwebview.d;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.event.model.ActionEvent;
import com.vellarex.htwebview.g.a.NavigateEvent;
import com.vellarex.htwebview.view.HTWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The web page of the shell: an HTWebView opening the "url" argument with the "ua" user agent, the
 * "bridgingClass" argument given to the page as the JavaScript object named by "bridging". It goes where
 * NavigateEvents send it and clears its history when the page asks (ActionEvent 1).
 */
public class WebFragment extends Fragment {
    private HTWebView webView;

    /**
     * The bundle should carry "url" and "ua", and may carry a Parcelable under "bridgingClass"
     * together with its JavaScript name under "bridging".
     */
    public static WebFragment create(Bundle args) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.fragment_ht_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        webView = view.findViewById(AppResources.IdRes.ht_web_view);
        webView.setUserAgent(args.getString("ua"));
        // With no bridge object the page gets no JavaScript interface, and the "bridging" name is
        // not read.
        Parcelable bridging = args.getParcelable("bridgingClass");
        if (bridging != null) {
            webView.addJavascriptInterface(bridging, args.getString("bridging"));
        }
        webView.setCurrentUrl(args.getString("url")).load();
        // Registration comes after webView is assigned and loaded, so every handler finds it set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before destroy, so no later event can reach the destroyed web view.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigateEvent(NavigateEvent event) {
        // Actions are matched one at a time, so a combined value such as 3 (URL|REFRESH) matches
        // no case and does nothing.
        switch (event.action) {
            case NavigateEvent.URL:
                webView.setCurrentUrl(event.url).load();
                break;
            case NavigateEvent.REFRESH:
                webView.reload();
                break;
            // At the first page of history BACK does nothing; it does not leave the fragment.
            case NavigateEvent.BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case NavigateEvent.CACHE:
                webView.setPageCache(event.cacheMode);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        // This fragment ignores every other ActionEvent type.
        if (event.type == 1) {
            webView.clearHistory();
        }
    }
}
