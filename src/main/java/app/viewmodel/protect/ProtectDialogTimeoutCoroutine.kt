/*
 * On dialog timeout, hides the protect dialog, resets the stored remaining time to 1200 and
 * restarts the dialog countdown from 1200.
 */
package app.viewmodel.protect

import app.data.prefs.PreferenceStore
import com.vellarex.app.viewmodel.ProtectViewModel

class ProtectDialogTimeoutCoroutine(private val scope: ProtectDialogScope) {
    suspend fun run() {
        scope.viewModel.protectState.setValue(ProtectViewModel.ProtectState.Hide)
        PreferenceStore.writeValue(PreferenceStore.protectDialogSurplusTimeKey, 1200)
        scope.viewModel.startProtectDialogCountDown(1200)
    }
}
