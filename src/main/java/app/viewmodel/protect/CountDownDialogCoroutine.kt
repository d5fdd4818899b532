/*
 * Logs the remaining dialog countdown, stores the current time and the remaining seconds in
 * preferences, then publishes a Countdown state so observers of protectState receive it.
 */
package app.viewmodel.protect

import app.data.prefs.PreferenceStore
import com.orhanobut.logger.Logger
import com.vellarex.app.viewmodel.ProtectViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CountDownDialogCoroutine(
    private val scope: CountDownScope,
    private val remainSeconds: Int,
) {
    suspend fun run() {
        Logger.t(scope.viewModel.tag).i(StringBuilder("弹窗倒计时：").append(remainSeconds).toString())

        val date = Calendar.getInstance().time
        // Calendar.getInstance().time does not return null, so the empty-string fallback is not
        // reached in practice.
        val dateStr =
            date?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(it) } ?: ""
        PreferenceStore.writeValue(PreferenceStore.protectDialogTimeKey, dateStr)
        PreferenceStore.writeValue(PreferenceStore.protectDialogSurplusTimeKey, remainSeconds)

        scope.viewModel.protectState.setValue(ProtectViewModel.ProtectState.Countdown(remainSeconds))
    }
}
