/*
 * Writes true under the student mark guide key from a suspending caller.
 */
package app.drameren.correct

import app.data.prefs.PreferenceStore

/**
 * 持久化学生批阅功能引导的标记（写入true）
 */
object CorrectFlagSaver {

    suspend fun save() {
        PreferenceStore.writeValue(PreferenceStore.studentMarkGuideKey, true)
    }
}
