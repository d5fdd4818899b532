package com.vellarex.app.ui.fragment.drameren.scan;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

/**
 * Type argument for DrameRenScanFragment; declares nothing beyond BaseViewModel.
 */
public final class DrameRenScanViewModel extends BaseViewModel {
}
