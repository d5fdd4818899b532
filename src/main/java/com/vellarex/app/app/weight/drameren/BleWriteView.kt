/*
 * Draws live pen strokes from the BLE data collector onto a DoodleDrawView and passes the same
 * events on to an optional WriteListener. The view becomes the collector's data listener when
 * constructed, restores that on attach and gives it up on detach only if it still holds it.
 * Pen-down starts a stroke and move events append dots, possibly rescaling or clearing the canvas.
 * Filtered point lists rebuild the last stroke by replaying their dots through the move handler.
 */
package com.vellarex.app.app.weight.drameren

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.prefs.BleDataCollector
import app.pen.listener.PenDataListener
import com.lanritix.blepen.bean.BleStartData
import com.lanritix.blepen.decode.PaperXYInfo
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.Stroke
import com.vellarex.app.data.model.bean.drameren.XyDot
import com.orhanobut.logger.Logger

/**
 * 手写View
 */
class BleWriteView : FrameLayout, PenDataListener {

    private var rootView: View? = null

    private var doodleView: DoodleDrawView? = null
    private var strokes: MutableList<Stroke> = mutableListOf()
    private var paperInfos:  MutableList<PaperXYInfo> = mutableListOf()

    /**
     * Gets each stroke's start data, every dot handled by onWriteMove including replayed ones, and
     * an onClear call on each pen-up.
     */
    interface WriteListener {
        fun onStartData(data: BleStartData?)
        fun onXyInfo(xyInfo: PaperXYInfo)
        fun onClear()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_ble_write_view, this)

        // 画布容器
        rootView!!.findViewById<View>(R.id.container)

        // 画布
        doodleView = rootView!!.findViewById<DoodleDrawView?>(R.id.doodleView)

        // ble数据收集与解析 注册书写监听
        if (BleDataCollector.instance == null) {
            // Double-checked locking, so concurrent constructions create one shared collector.
            synchronized(BleDataCollector::class.java) {
                if (BleDataCollector.instance == null) {
                    BleDataCollector.instance = BleDataCollector()
                }
            }
        }
        val collector = BleDataCollector.instance!!
        Logger.d("注册监听事件：onBleWriteListener")
        // Overwrites any earlier listener, so the most recently constructed view receives the pen
        // data.
        collector.dataListener = this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val collector = BleDataCollector.instance ?: return
        // Re-registers after a detach without taking the collector from a view that registered
        // meanwhile.
        if (collector.dataListener == null) {
            collector.dataListener = this
        }
    }

    override fun onDetachedFromWindow() {
        val collector = BleDataCollector.instance
        // The identity check leaves a newer view's registration intact when an older view leaves
        // the window.
        if (collector != null && collector.dataListener === this) {
            collector.dataListener = null
        }
        super.onDetachedFromWindow()
    }

    override fun onWriteMove(info: PaperXYInfo) {
        val paperInfo = info.paperInfo

        // 纸张宽高
        val paperWidth = paperInfo.width
        val paperHeight = paperInfo.height

        // 需要先进行测量
        if (viewWidth == 0) {
            // Width is 0 until layout has run; while it stays 0 the lookup repeats on the next
            // dot.
            viewWidth = doodleView!!.width
        }

        // 若是切换纸张 自适应页面 重新测量
        if ((paperWidth.toInt() != this.paperWidth) || (paperHeight.toInt() != this.paperHeight)) {
            this.paperWidth = paperWidth.toInt()
            this.paperHeight = paperHeight.toInt()
            val viewHeight = (paperHeight / paperWidth * viewWidth).toInt()
            if (this.viewHeight != viewHeight) {
                this.viewHeight = viewHeight
                val drawView = doodleView!!

                // 数字笔模式下纸张尺寸放大10倍
                var scaleWidth = this.paperWidth
                var scaleHeight = this.paperHeight
                // In digit-ink mode the paper extent used for zooming and for paperHeight is ten
                // times larger.
                if (drawView.digitInk) {
                    scaleWidth *= 10
                    scaleHeight *= 10
                }
                val widthRatio = this.viewWidth.toFloat() / scaleWidth
                val heightRatio = this.viewHeight.toFloat() / scaleHeight
                // The smaller ratio lets the whole paper fit both ways. For example, a 1080×1527
                // view on 210×297 paper gives 5.143 and 5.141, so zoomBi is 5.141, or 0.514 with
                // the tenfold extent.
                drawView.zoomBi = if (widthRatio > heightRatio) heightRatio else widthRatio

                val lp =
                        drawView.layoutParams as ConstraintLayout.LayoutParams
                lp.height = this.viewHeight
                drawView.paperHeight = scaleHeight
                drawView.layoutParams = lp

                if (!drawView.digitInk) {
                    // The paint width is divided by zoomBi; with zoomBi 5, a width of 10 becomes
                    // 2.
                    drawView.paint!!.strokeWidth = drawView.strokeWidth / drawView.zoomBi
                }

                Logger.d("setScaleType: ${this.viewWidth}   ${this.viewHeight}")
            }
        }

        val xyInfo = info.xyInfo

        // 每次切换页面清除一下画布
        if (this.page != xyInfo.page) {
            val drawView = doodleView!!
            drawView.strokes.clear()
            drawView.doodlePaths.clear()
            drawView.currentStroke = null
            drawView.drawing = false
            drawView.refresh()
        }
        page = xyInfo.page

        if (doodleView!!.currentStroke == null) {
            // After a clear, or when no stroke is pending, a new stroke starts from the canvas's
            // own start data.
            doodleView!!.beginStroke(doodleView!!.startData)
        }

        val stroke: Stroke? = doodleView!!.currentStroke
        if (stroke != null) {
            stroke.getDotArray().add(
                    XyDot(xyInfo.x, xyInfo.y, xyInfo.page.toLong(), xyInfo.dotStatus.ordinal,
                            xyInfo.pressureValue, xyInfo.time
                    )
            )
            if (!doodleView!!.digitInk) {
                doodleView!!.refresh()
            }
        }

        if (writeListener != null) {
            writeListener!!.onXyInfo(info)
        }
    }

    override fun onPageFilter(isNewStroke: Boolean, isUpc: Boolean, xyInfoList: List<PaperXYInfo>) {
        // 非UPC编码时 移除最后一笔
        if (!isUpc) {
            if (doodleView!!.strokes.size > 0) {
                doodleView!!.strokes.removeAt(doodleView!!.strokes.size - 1)
            }
            doodleView!!.currentStroke = null
        }
        val size = xyInfoList.size
        if (size == 0) {
            return
        }

        val temp = startData
        startData = temp
        // Uses the start data saved by the latest onWriteDown.
        doodleView!!.beginStroke(startData)
        if (writeListener != null) {
            writeListener!!.onStartData(startData)
        }
        // 重新处理过滤后的点
        for (info in xyInfoList) {
            onWriteMove(info)
        }

    }

    override fun onWriteDown(startData: BleStartData?) {
        this.startData = startData
        doodleView!!.beginStroke(startData)
        if (writeListener != null) {
            writeListener!!.onStartData(startData)
        }
    }

    override fun onWriteUp(stroke: Stroke?) {
        if (writeListener != null) {
            writeListener!!.onClear()
        }
    }

    override fun onError(error: Exception?) {

    }

    fun getStrokes(): MutableList<Stroke?> {
        return doodleView!!.getStrokes()
    }


    fun getZoomBi(): Float {
        // Falls back to 1 when the canvas was not found.
        return if (doodleView == null) 1f else doodleView!!.zoomBi
    }

    /**
     * These values are cached between onWriteMove calls, and 0 means not yet measured or seen.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var paperWidth = 0
    private var paperHeight = 0
    private var page = 0
    private var startData: BleStartData? = null




    /**
     * @param isDigitInk 是否数字笔模式
     */
    fun setDigitInk(isDigitInk: Boolean) {
        if (doodleView == null) {
            return
        }

        doodleView!!.setDigitInk(isDigitInk)
    }

    fun setIsLine(isLine: Boolean) {
        doodleView!!.setIsLine(isLine)
    }

    private var writeListener: WriteListener? = null

    fun setOnWriteListener(writeListener: WriteListener?) {
        this.writeListener = writeListener
    }

}
