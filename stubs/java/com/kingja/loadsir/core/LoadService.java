// Stand-in for LoadSir's LoadService (not served): swaps the registered content for a state view.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener listener;
    private final List<Class<? extends Callback>> callbacks;
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(View target, List<Class<? extends Callback>> callbacks, Callback.OnReloadListener listener) {
        this.content = target;
        this.callbacks = callbacks;
        this.listener = listener;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(-1, -1));
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /** Shows the state of the given class, which must have been added to LoadSir's builder. */
    public void showCallback(Class<? extends Callback> callback) {
        // Runs on whichever thread calls it; LoadSir's own showCallback posts calls made off the
        // main thread to the main thread.
        if (callback != SuccessCallback.class && !callbacks.contains(callback)) {
            throw new IllegalArgumentException("The Callback (" + callback.getName() + ") is not registered");
        }
        current = callback;
        View shown = callback == SuccessCallback.class ? content : views.get(callback);
        if (shown == null) {
            try {
                // Makes a fresh instance through the no-argument constructor, so the instance
                // given to addCallback is never used; LoadSir works from a copy of that instance.
                shown = callback.getDeclaredConstructor().newInstance().createView(loadLayout.getContext(), loadLayout, listener);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            views.put(callback, shown);
            loadLayout.addView(shown, new FrameLayout.LayoutParams(-1, -1));
        }
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
