package app.viewmodel

import com.vellarex.app.app.event.AppViewModel
import com.vellarex.app.app.event.EventViewModel

/** The app-wide view models of AppViewModels, for Kotlin callers. */
val appViewModel: AppViewModel
    get() = AppViewModels.getAppViewModel()

val eventViewModel: EventViewModel
    get() = AppViewModels.getEventViewModel()
