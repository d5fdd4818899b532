/*
 * An empty BaseViewModel subclass declaring no state or behaviour of its own.
 */
package com.vellarex.app.viewmodel.state;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class PrintQualityViewModel extends BaseViewModel {
}
