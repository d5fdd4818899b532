/*
 * Holds app-wide event channels for WeChat payment results, WeChat login results and pen strokes.
 * App creates one instance and exposes it statically, so senders and observers share the same
 * streams.
 */
package com.vellarex.app.app.event;

import com.vellarex.app.data.model.bean.WeChatLoginBus;
import com.vellarex.app.data.model.bean.WeChatPayBus;
import com.vellarex.app.data.model.bean.drameren.Stroke;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;

public final class EventViewModel extends BaseViewModel {

    public final EventLiveData<WeChatPayBus> wechatPayEvent = new EventLiveData<>();
    public final EventLiveData<WeChatLoginBus> wechatLoginEvent = new EventLiveData<>();
    public final EventLiveData<Stroke> strokeEvent = new EventLiveData<>();
}
