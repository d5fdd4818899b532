/*
 * Renders the fragment's stroke view into two bitmaps, one over the page image and one without a
 * background. It saves both under savePath and then reports both paths and a combined result to an
 * optional progress listener. All views are read through the fragment's binding.
 */
package app.ui.fragment.drameren.student.blewrite

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.core.view.drawToBitmap
import com.lanritix.blepen.interfaces.CallBack
import com.vellarex.app.databinding.FragmentWritePageBinding
import app.pen.listener.SyncProgressListener
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment
import app.utils.AppUtils

class WritePageSaveTask(
    private val fragment: WritePageFragment,
    private val callBack: SyncProgressListener?,
    private val savePath: String,
    private val baseImgUrl: String,
    private val writeImgUrl: String,
) : Runnable {
    override fun run() {
        var bitmap: Bitmap? = null
        // With no image URL the background stays null, so both renders come out without a
        // background.
        if (!TextUtils.isEmpty(fragment.imageUrl)) {
            // drawToBitmap requires the image view to have been laid out, or it throws.
            bitmap = (fragment.mDatabind as FragmentWritePageBinding).image.drawToBitmap()
        }
        // writeBitmap carries the page image and is saved under baseImgUrl; writePageBitmap holds
        // strokes only and is saved under writeImgUrl.
        val (writePageBitmap, writeBitmap) = (fragment.mDatabind as FragmentWritePageBinding).strokeShowView.let {
            Pair(it.renderWithBackground(null), it.renderWithBackground(bitmap))
        }
        // The saves are chained, so the listener fires once, after both, and reports success only
        // when both saves succeed.
        AppUtils.saveBitmap(writeBitmap, savePath, baseImgUrl, object : CallBack {
            override fun callBack(result: Boolean) {
                if (!writeBitmap.isRecycled) {
                    writeBitmap.recycle()
                }
                // The first save's result is kept here because the inner callback's own result
                // parameter shadows it.
                val baseSaved = result
                AppUtils.saveBitmap(writePageBitmap, savePath, writeImgUrl, object : CallBack {
                    override fun callBack(result: Boolean) {
                        if (null != callBack) {
                            callBack.onProgress(
                                fragment.pageCount,
                                savePath + baseImgUrl,
                                savePath + writeImgUrl,
                                baseSaved && result
                            )
                        }
                    }
                })
            }
        })
    }
}
