/*
 * Starts the fragment's album launcher each time it is invoked.
 */
package app.ui.fragment.main.callback

import com.vellarex.app.ui.fragment.main.MainFragment

/**
 * 相册请求回调。
 * 调用此方法后将启动相册。
 */
class LaunchAlbumSuspend (
    private val fragment: MainFragment
) {
    /**
     * 调用此方法后将启动相册
     */
    operator fun invoke() {
        fragment.albumLauncher.launch("image/*")
    }
}
