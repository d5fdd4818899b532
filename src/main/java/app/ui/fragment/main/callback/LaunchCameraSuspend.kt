/*
 * Prepares a temporary PNG in an image folder under the app cache, turns it into a content URI
 * through the FileProvider, stores that URI in the fragment's photoUri and launches the fragment's
 * picture launcher with it.
 */
package app.ui.fragment.main.callback

import androidx.core.content.FileProvider
import com.vellarex.app.ui.fragment.main.MainFragment
import me.hgj.jetpackmvvm.base.appContext
import java.io.File

/**
 * 相机请求回调。
 * 调用此方法后将启动相机。
 */
class LaunchCameraSuspend (
    private val fragment: MainFragment
) {
    /**
     * 调用此方法后将启动相机
     */
    operator fun invoke() {
        fragment.apply {
            fragment.requireContext().cacheDir.absolutePath
                .let { path -> File("$path/image") }
                .let {
                    if (!it.exists()) {
                        it.mkdir()
                    }
                    it
                }.let {
                    // createTempFile puts a unique part between the prefix and suffix, so each
                    // call gets a new file.
                    File.createTempFile("tmp_image_file", ".png", it)
                }.apply {
                    createNewFile()
                    deleteOnExit()
                }.let {
                    FileProvider.getUriForFile(
                        appContext,
                        "com.vellarex.app.provider",
                        it
                    )
                }.also {
                    photoUri = it
                    takePictureLauncher.launch(it)
                }
        }
    }
}
