/*
 * Saves the stroke container's write-page fragment as a pair of PNG files by queuing a
 * WritePageSaveTask on the fragment's disk-IO executor. Progress comes back through a
 * SyncProgressListener whose onProgress is posted to the container's view thread and passed on to
 * onSaveBitmapListener. When this task's index is the last fragment, it also signals complete and
 * clears isShare. If the fragment is null, nothing happens.
 */
package app.drameren.util

import android.text.TextUtils
import com.lanritix.blepen.helper.BleManagerHelper
import com.lanritix.blepen.helper.StrokeManager
import com.lanritix.blepen.utils.AppExecutors
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView
import app.pen.listener.SyncProgressListener
import app.ui.fragment.drameren.student.blewrite.WritePageSaveTask
import java.io.File

class BitmapSaveTask(
    val strokeContainer: PenStrokeContainerView,
    val index: Int,
) : Runnable {

    override fun run() {
        val createFragment = strokeContainer.writePageFragment
        createFragment?.let { createFragment ->
            val syncProgressListener = object : SyncProgressListener {
                override fun onProgress(
                    progress: Int,
                    path: String?,
                    handwritingPath: String?,
                    success: Boolean
                ) {
                    strokeContainer.post {
                        // With three fragments, only the task with index 2 gets batchSize 3 and
                        // triggers completion. Tasks with index 0 and 1 report only progress.
                        val batchSize = index + 1
                        strokeContainer.onSaveBitmapListener
                            ?.onProgress(progress, path, handwritingPath, success)
                        // The fragment count is read when the callback runs, not when the task was
                        // created.
                        val n = strokeContainer.fragments.size
                        if (n == batchSize) {
                            strokeContainer.onSaveBitmapListener?.complete()
                            strokeContainer.isShare = false
                        }
                    }
                }

                // This is left empty because completion is worked out in onProgress from index.
                override fun complete() {

                }

            }
            var dir = StrokeManager.getInstance().getDIR_BASE()
            // TextUtils.isEmpty also covers null, so either case falls back to the "img" root
            // path.
            if (TextUtils.isEmpty(dir)) {
                dir = StrokeManager.getInstance().getRootFilePath("img")
            }
            val file = File(dir)
            // Creates the directory and any missing parents before the save task writes into it.
            if (!file.exists()) {
                file.mkdirs()
            }
            // When no device is connected, the owner segment becomes "drameren".
            val ownerName = if (BleManagerHelper.getInstance().bleDeviceConnected == null) {
                "drameren"
            } else {
                BleManagerHelper.getInstance().bleDeviceConnected.name
            }
            // A name like "A_B" yields owner "B". A name without an underscore, such as
            // "drameren", is used whole.
            val ownerArray = ownerName.split("_")
            val owner = if (ownerArray.size > 1) ownerArray[1] else ownerArray[0]
            // One timestamp is shared by both names, so the image and handwriting files pair up.
            // For example, paperId 12, pageCount 3, timestamp T and owner B give "12_3_T_B.png"
            // and "12_3_T_B_handwriting.png".
            val timestamp = System.currentTimeMillis().toString()
            val filePath =
                "${createFragment.paperId}_${createFragment.pageCount}_${timestamp}_${owner}.png"
            val handwritingFilePath =
                "${createFragment.paperId}_${createFragment.pageCount}_${timestamp}_${owner}_handwriting.png"

            // The executor is created lazily on the fragment and reused for later saves.
            if (createFragment.appExecutors == null) {
                createFragment.appExecutors = AppExecutors()
            }
            createFragment.appExecutors!!.diskIO().execute(
                WritePageSaveTask(
                    createFragment, syncProgressListener, dir, filePath, handwritingFilePath
                )
            )
        }
    }
}
