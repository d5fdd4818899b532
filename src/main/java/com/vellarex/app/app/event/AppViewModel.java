package com.vellarex.app.app.event;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vellarex.app.data.model.enums.RoleEnum;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

import com.clj.fastble.data.BleDevice;

public final class AppViewModel extends BaseViewModel {

    /**
     * The connected pen, or null while none is. Only userInfo accepts null values, and it starts
     * out null.
     */
    public UnPeekLiveData<BleDevice> userInfo = new UnPeekLiveData.Builder<BleDevice>().setAllowNullValue(true).create();
    public UnPeekLiveData<Boolean> isLoggedIn;
    public UnPeekLiveData<Boolean> showGuide;
    public UnPeekLiveData<Boolean> smartPanPattern;
    public UnPeekLiveData<RoleEnum> role;
    /** Whether a marked question plays the "ding". */
    public UnPeekLiveData<Boolean> soundEnabled;

    /**
     * Defaults are smartPanPattern true, logged in, guide hidden, role TEACHER and sound on; App.onCreate
     * later overwrites smartPanPattern from preferences.
     */
    public AppViewModel() {
        smartPanPattern = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(false).create();
        isLoggedIn = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(false).create();
        showGuide = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(false).create();
        role = new UnPeekLiveData.Builder<RoleEnum>().setAllowNullValue(false).create();
        soundEnabled = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(false).create();

        userInfo.setValue(null);
        smartPanPattern.setValue(true);
        isLoggedIn.setValue(true);
        showGuide.setValue(false);
        role.setValue(RoleEnum.TEACHER);
        soundEnabled.setValue(true);
    }
}
