package app.viewmodel.protect

import com.vellarex.app.viewmodel.ProtectViewModel

/** The view model whose protect countdown step runs in this scope. */
class StartTimeScope(val viewModel: ProtectViewModel)
