/*
 * Marks the statistics guide as seen by storing true under its preference key.
 */
package app.ui.fragment.drameren.statistics.observer

import app.data.prefs.PreferenceStore

class LazyLoadFlagCoroutine() {

    suspend fun run() {
        PreferenceStore.writeValue(PreferenceStore.statisticsGuideKey, true)
    }

}
