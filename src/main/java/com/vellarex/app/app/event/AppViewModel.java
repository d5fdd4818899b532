package com.vellarex.app.app.event;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vellarex.app.data.model.enums.RoleEnum;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

import vendor.model.user.bean.UserInfo;

public final class AppViewModel extends BaseViewModel {

    /**
     * Only userInfo accepts null values, and it starts out null.
     */
    public UnPeekLiveData<UserInfo> userInfo = new UnPeekLiveData.Builder<UserInfo>().setAllowNullValue(true).create();
    public UnPeekLiveData<Boolean> isLoggedIn;
    public UnPeekLiveData<Boolean> showGuide;
    public UnPeekLiveData<Boolean> smartPanPattern;
    public UnPeekLiveData<RoleEnum> role;

    /**
     * Defaults are smartPanPattern true, logged in, guide hidden and role TEACHER; App.onCreate
     * later overwrites smartPanPattern from preferences.
     */
    public AppViewModel() {
        smartPanPattern = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(false).create();
        isLoggedIn = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(false).create();
        showGuide = new UnPeekLiveData.Builder<Boolean>().setAllowNullValue(false).create();
        role = new UnPeekLiveData.Builder<RoleEnum>().setAllowNullValue(false).create();

        userInfo.setValue(null);
        smartPanPattern.setValue(true);
        isLoggedIn.setValue(true);
        showGuide.setValue(false);
        role.setValue(RoleEnum.TEACHER);
    }
}
