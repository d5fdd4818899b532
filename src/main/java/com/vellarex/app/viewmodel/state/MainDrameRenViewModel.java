/*
 * A BaseViewModel with no fields and no methods besides its constructor.
 */
package com.vellarex.app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class MainDrameRenViewModel extends BaseViewModel {
    public MainDrameRenViewModel() {
        new MutableLiveData<>();
    }
}
