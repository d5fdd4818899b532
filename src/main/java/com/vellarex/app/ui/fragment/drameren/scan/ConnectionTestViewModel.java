/*
 * View model type that adds no state or behavior to BaseViewModel.
 */
package com.vellarex.app.ui.fragment.drameren.scan;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public final class ConnectionTestViewModel extends BaseViewModel {
}
