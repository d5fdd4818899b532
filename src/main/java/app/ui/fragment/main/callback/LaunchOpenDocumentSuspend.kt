/*
 * Opens the fragment's document picker when invoked, passing the MIME types given at construction
 * as its filter.
 */
package app.ui.fragment.main.callback

import com.vellarex.app.ui.fragment.main.MainFragment

/**
 * 获取文件请求回调。
 * 调用此方法后将打开获取文件界面。
 */
class LaunchOpenDocumentSuspend constructor(
    private val fragment: MainFragment,
    private val acceptTypes: Array<String>
) {
    /**
     * 调用此方法后将打开获取文件界面
     */
    operator fun invoke() {
        fragment.documentLauncher.launch(acceptTypes)
    }
}
