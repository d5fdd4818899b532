package app.ui.fragment.drameren.statistics.observer

import app.data.prefs.PreferenceStore
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment
import kotlinx.coroutines.flow.first

class StudentMarkInitCoroutine(
    private val fragment: StudentMarkFragment,
) {

    suspend fun run() {
        // first() reads only the current stored value and stops collecting, so later changes go
        // unseen.
        val value = PreferenceStore.observeBoolean(PreferenceStore.studentMarkGuideKey).first()
        if (!value) {
            // nothing is done when the flag is not set
        }
    }
}
