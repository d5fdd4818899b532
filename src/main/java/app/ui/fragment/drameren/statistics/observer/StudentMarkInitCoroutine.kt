/*
 * Shows a guide overlay on the toolbar's Bluetooth action only while the stored student-mark guide
 * flag is false. When the overlay's callback runs, the flag is set to true.
 */
package app.ui.fragment.drameren.statistics.observer

import androidx.lifecycle.lifecycleScope
import app.data.prefs.PreferenceStore
import app.utils.AppUtils
import com.vellarex.app.R
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StudentMarkInitCoroutine(
    private val fragment: StudentMarkFragment,
) {

    suspend fun run() {
        // first() takes only the current stored value, so the check runs once instead of reacting
        // to later changes.
        val value = PreferenceStore.observeBoolean(PreferenceStore.studentMarkGuideKey).first()
        if (!value) {
            // The guide shows once; the flag is saved when it is dismissed.
            AppUtils.showGuideOverlay(fragment, fragment.binding.toolbar.findViewById(R.id.actionBluetooth),
                "智慧笔", "点击这里连接智慧笔，或进入智慧笔设置", R.color.colorGuide) {
                // The write is launched in the fragment's lifecycleScope, so it is cancelled if
                // the fragment's lifecycle is destroyed before it runs.
                fragment.lifecycleScope.launch {
                    PreferenceStore.writeValue(PreferenceStore.studentMarkGuideKey, true)
                }
            }
        }
    }
}
