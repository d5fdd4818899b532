package app.ui.observer

import com.vellarex.app.ui.activity.MainActivity
import com.vellarex.app.viewmodel.ProtectViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 调用 ProtectViewModel 的保护检查。
 */
class ProtectCheckSuspend(private val activity: MainActivity, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Throws if the activity's viewModel value is not a ProtectViewModel.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel.value as ProtectViewModel).checkProtect()
    }
}
