/*
 * Runs the usage and rest countdowns as suspending loops, one step per second, and exposes the
 * rest dialog's visibility through protectState. checkProtect chooses the starting phase from
 * PreferenceStore. Each countdown runs its per-second coroutine object, and each phase ends by
 * running ProtectDialogTimeoutCoroutine or StartTimeCoroutine.
 */
package com.vellarex.app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.prefs.PreferenceStore
import app.viewmodel.protect.CountDownDialogCoroutine
import app.viewmodel.protect.CountDownScope
import app.viewmodel.protect.ProtectDialogScope
import app.viewmodel.protect.ProtectDialogTimeoutCoroutine
import app.viewmodel.protect.StartTimeCoroutine
import app.viewmodel.protect.StartTimeDialogScope
import app.viewmodel.protect.StartTimeScope
import app.viewmodel.protect.UseCountDownCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 护眼提醒：先倒数可用时间，用完后弹出休息对话框并倒数休息时间，休息结束后重新开始。
 * 剩余时间都存在 PreferenceStore 里，下次启动接着倒数。
 */
class ProtectViewModel : BaseViewModel() {
    val tag: String = "ProtectViewModel"

    /** The running protect check; protect_stop cancels it. */
    @JvmField
    var protectJob: Job? = null

    val protectState = MutableLiveData<ProtectState>(ProtectState.Hide)

    sealed class ProtectState {
        object Hide : ProtectState()
        object Show : ProtectState()
        class Countdown(@JvmField val seconds: Int) : ProtectState()
    }

    /** Resumes an interrupted rest, else counts down the stored usage time. */
    suspend fun checkProtect() {
        // Keeps the calling coroutine's own Job, so cancelling protectJob stops whichever
        // countdown is suspended in delay.
        protectJob = currentCoroutineContext()[Job]
        // A stored rest above 0 means a rest was cut short, so it resumes. Otherwise usage counts
        // down from protectTimeKey, or 1200 if it is unset.
        val restLeft = PreferenceStore.observeValue(PreferenceStore.protectDialogSurplusTimeKey, 0).first()
        if (restLeft > 0) {
            startProtectDialogCountDown(restLeft)
        } else {
            startProtectCountDown(PreferenceStore.observeValue(PreferenceStore.protectTimeKey, 1200).first())
        }
    }

    /** Counts down the usage time, then starts the rest. */
    suspend fun startProtectCountDown(seconds: Int) {
        // Counts seconds, seconds - 1, and so on down to 1. A value of 0 or less skips straight to
        // ProtectDialogTimeoutCoroutine.
        for (left in seconds downTo 1) {
            UseCountDownCoroutine(StartTimeScope(this), left).run()
            delay(1000)
        }
        ProtectDialogTimeoutCoroutine(ProtectDialogScope(this)).run()
    }

    /** Shows the rest dialog counting down, hides it when the rest is over, then starts again. */
    suspend fun startProtectDialogCountDown(seconds: Int) {
        // LiveData.setValue needs the main thread, so this must run in a coroutine on the main
        // dispatcher.
        protectState.value = ProtectState.Show
        for (left in seconds downTo 1) {
            CountDownDialogCoroutine(CountDownScope(this), left).run()
            delay(1000)
        }
        // Cleared before hiding, so the next checkProtect does not resume a rest that has already
        // ended.
        PreferenceStore.writeValue(PreferenceStore.protectDialogSurplusTimeKey, 0)
        protectState.value = ProtectState.Hide
        StartTimeCoroutine(StartTimeDialogScope(this)).run()
    }
}
