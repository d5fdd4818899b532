package app.ui.observer

import com.vellarex.app.ui.activity.MainActivity
import com.vellarex.app.viewmodel.ProtectViewModel

/**
 * 调用 ProtectViewModel 的保护检查。
 */
class ProtectCheckSuspend(private val observer: MainActivity.ObserverCallback) {

    /**
     * Throws if drameRenViewModel.value is null or not a ProtectViewModel.
     */
    suspend operator fun invoke() {
        (observer.outer.drameRenViewModel.value as ProtectViewModel).checkProtect()
    }
}
