/*
 * Stores 1200 as the protect time, then starts the protect countdown with 300.
 */
package app.viewmodel.protect

import app.data.prefs.PreferenceStore

class StartTimeCoroutine(private val scope: StartTimeDialogScope) {
    suspend fun run() {
        PreferenceStore.writeValue(PreferenceStore.protectTimeKey, 1200)
        scope.viewModel.startProtectCountDown(300)
    }
}
