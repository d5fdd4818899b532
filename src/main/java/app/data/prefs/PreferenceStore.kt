/*
 * Keeps one Preferences DataStore, named "guide", on the App instance, with typed keys for flags
 * and counters. Reads are Flows that map each stored snapshot to the key's value, or to false or
 * the caller's default when the key is absent. Writes suspend through edit, and each write runs as
 * a single transaction that the data Flow then emits.
 */
package app.data.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.vellarex.app.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object PreferenceStore {

    // === Keys ===
    val updateTipKey = booleanPreferencesKey("smart_pen_update_tip_dialog")
    val studentMarkGuideKey = booleanPreferencesKey("guide_smart_pen_student_mark_set")
    val statisticsGuideKey = booleanPreferencesKey("guide_smart_pen_statistics_fragment")
    val protectOnOffKey = booleanPreferencesKey("protect_on_off")
    val protectStateKey = intPreferencesKey("protect_state")
    val protectTimeKey = intPreferencesKey("protect_time")
    val protectDialogTimeKey = stringPreferencesKey("protect_dialog_time")
    val protectDialogSurplusTimeKey = intPreferencesKey("protect_dialog_surplus_time")

    // === DataStore 实例 ===
    private val App.dataStore: DataStore<Preferences> by preferencesDataStore(name = "guide")

    /**
     * This is resolved once, when the object is first touched, through App.getInstance(), so App
     * must exist before any key is read or written.
     */
    val dataStore = App.getInstance().dataStore


    // === Flow 读取（Boolean）===
    fun observeBoolean(key: Preferences.Key<Boolean>): Flow<Boolean> {
        // An unset key reads as false, just like a key explicitly stored as false.
        return dataStore.data.map { it[key] ?: false }
    }

    // === Flow 读取 通用（String/Int/...）===
    fun <T> observeValue(key: Preferences.Key<T>, default: T): Flow<T> {
        return dataStore.data.map { it[key] ?: default }
    }

    // === suspend 写入 ===
    suspend fun <T> writeValue(key: Preferences.Key<T>, value: T) {
        // The write suspends until the update is persisted, and a failed write throws to the
        // caller.
        dataStore.edit { prefs ->
            prefs[key] = value
        }
    }
}
