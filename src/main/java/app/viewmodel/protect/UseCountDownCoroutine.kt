/*
 * Logs the used seconds under the view model's tag and stores them as the protect time preference.
 */
package app.viewmodel.protect

import app.data.prefs.PreferenceStore
import com.orhanobut.logger.Logger

class UseCountDownCoroutine(
    private val scope: StartTimeScope,
    private val useSeconds: Int,
) {
    suspend fun run() {
        Logger.t(scope.viewModel.tag).i(StringBuilder("使用倒计时：").append(useSeconds).toString())
        PreferenceStore.writeValue(PreferenceStore.protectTimeKey, useSeconds)
    }
}
