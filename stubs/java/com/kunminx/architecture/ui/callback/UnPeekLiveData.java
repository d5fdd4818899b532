// Stand-in for UnPeekLiveData: a LiveData that gives an observer only the values set after it started observing.
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class UnPeekLiveData<T> extends MutableLiveData<T> {

    private boolean isAllowNullValue;
    private int version;

    @Override
    public void setValue(T value) {
        if (value == null && !isAllowNullValue) {
            return;
        }
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int since = version;
        // The wrapper is what gets registered, so removeObserver with the original observer finds
        // nothing in this stub; the library's UnPeekLiveData maps the observer back to its
        // wrapper.
        super.observe(owner, value -> {
            if (version > since) {
                observer.onChanged(value);
            }
        });
    }

    public void observeInFragment(@NonNull Fragment fragment, @NonNull Observer<? super T> observer) {
        observe(fragment.getViewLifecycleOwner(), observer);
    }

    public static class Builder<T> {

        private boolean isAllowNullValue;

        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            this.isAllowNullValue = allowNullValue;
            return this;
        }

        public UnPeekLiveData<T> create() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            liveData.isAllowNullValue = isAllowNullValue;
            return liveData;
        }
    }
}
