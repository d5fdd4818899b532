/*
 * Hosts pen-written answer pages in a ViewPager2 and routes strokes from the HcBle pen SDK to the
 * right page. The pen callbacks registered in init lead to handleStrokeData, which turns
 * StrokeData into a Stroke and passes it to handleStroke. handleStroke checks the paper status and
 * id, calls showPaperPage to find or create the page, then draws the stroke or queues it until the
 * canvas is ready. showPaperPage keeps fragments, pageInfoMap and the
 * writePageFragment/pageStrokeInfo pair in step, evicting the oldest page once ten exist.
 * Listeners receive write counts, page changes and requests to load a new page's content.
 */
package com.vellarex.app.app.weight.drameren

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.lanritix.blepen.bean.BleStartData
import com.lanritix.blepen.bean.OffLineDataStatus
import com.lanritix.blepen.decode.StrokeData
import com.lanritix.blepen.helper.DigitInkApi
import com.lanritix.blepen.helper.HcBle
import com.lanritix.blepen.utils.BleSPUtil
import com.vellarex.app.App
import com.vellarex.app.R
import com.vellarex.app.app.ext.`CustomViewExtKt$bindViewPager2$3`
import com.vellarex.app.data.model.bean.drameren.PageStrokeInfo
import com.vellarex.app.data.model.bean.drameren.Stroke
import com.vellarex.app.data.model.bean.drameren.StudentPaperInfo
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate
import com.vellarex.app.data.model.bean.drameren.XyDot
import com.vellarex.app.databinding.ViewPenStrokeContainerBinding
import com.vellarex.app.ui.adapter.PenStrokeViewPage2Adapter
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment
import app.bus.CanvasPointToggle
import app.bus.StrokeSettings
import app.ui.tab.PagerPageListener
import app.pen.listener.SyncProgressListener
import net.lucode.hackware.magicindicator.buildins.circlenavigator.ScaleCircleNavigator
import app.drameren.util.BleDataCallBack
import app.drameren.util.FusionStrokeListener
import app.drameren.util.PenExceptionListener
import app.drameren.util.PenStrokeObserveTask
import app.drameren.util.StrokeFilterListener
import app.drameren.util.UnAuthorizeToastCallBack
import me.hgj.jetpackmvvm.base.appContext

/**
 * Open so it can be subclassed; setOnLoadPaperPageListener is its only open member.
 */
open class PenStrokeContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var changeModelIndex = 0
    @JvmField val tag = PenStrokeContainerView::class.java.simpleName
    @JvmField var pageAdapter: PenStrokeViewPage2Adapter? = null
    /**
     * Pages in pager order; a fragment's position here equals its PageStrokeInfo.index, and the
     * page adapter is built over this list.
     */
    @JvmField val fragments = mutableListOf<WritePageFragment>()
    /**
     * Keyed "paperId_page", e.g. paper "12" page 3 gives "12_3"; each value's index points into
     * fragments.
     */
    @JvmField val pageInfoMap: MutableMap<String, PageStrokeInfo> = HashMap()
    /**
     * The page that strokes currently go to, with its info in pageStrokeInfo; showPaperPage
     * updates both together.
     */
    var writePageFragment: WritePageFragment? = null
    var pageStrokeInfo: PageStrokeInfo? = null
    /**
     * At this count showPaperPage drops fragments[0] before adding another page.
     */
    private val maxFragments: Int = 10 // 限制最大数量
    internal lateinit var mDatabind: ViewPenStrokeContainerBinding
    private lateinit var configSP: StrokeSettings
    @JvmField var paperInfo: StudentPaperInfo? = null
    /**
     * While this is TRANSITTING, handleStrokeData discards offline strokes.
     */
    @JvmField var offlineStatus = OffLineDataStatus.DEFAULT
    /**
     * Read by the page-change callback to decide whether to schedule a bitmap save.
     */
    var isShare: Boolean = false

    //保存图片结果的监听
    var onSaveBitmapListener: SyncProgressListener? = null

    @JvmField var strokeTimestamp: Long = 0

    companion object {
        const val ZERO_VALUE = 0

        /**
         * @param isOffline 是否为离线数据
         */
        @JvmStatic
        fun handleStrokeData(
            strokeContainerView: PenStrokeContainerView, strokeData: StrokeData, isOffline: Boolean
        ) {
            Log.d("handleStrokeData", "===>" + strokeData.toString())
            // 离线数据传输中时忽略离线笔画
            if (isOffline && strokeContainerView.offlineStatus == OffLineDataStatus.TRANSITTING) return
            // 转换为Stroke
            val stroke: Stroke?
            if (strokeData.xyInfos.size == 0) {
                // An event with no points yields null, which handleStroke ignores.
                stroke = null
            } else {
                // History strokes carry their history count; live strokes use 0.
                val count: Int = if (strokeData.isHistoryStroke) {
                    strokeData.numberHistoryStroke
                } else {
                    0
                }
                stroke =
                    Stroke(
                        count,
                        strokeData.strokeStartTimeMS,
                        strokeData.strokeStartTimeS,
                        strokeData.codePage
                    )
                stroke.paperInfo = strokeData.paperInfo
                stroke.penStrokeSeq = strokeData.penStrokeSeq
                stroke.strokeSequence = strokeData.strokeSequence
                stroke.phyPage = strokeData.phyPage
                for (xyInfo in strokeData.xyInfos) {
                    // Each point is copied with its page widened to Long and its dot status stored
                    // as the enum ordinal.
                    stroke.addXYDotInfo(
                        XyDot(
                            xyInfo.x,
                            xyInfo.y,
                            xyInfo.page.toLong(),
                            xyInfo.dotStatus.ordinal,
                            xyInfo.pressureValue,
                            xyInfo.time
                        )
                    )
                }
            }
            strokeContainerView.handleStroke(stroke, isOffline)
        }
    }

    init {
        // Inflate first, because the page-change callback registered below reaches into mDatabind.
        mDatabind = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_pen_stroke_container, this, true
        )
        // post defers the observe task until the view's message queue runs it, after construction
        // has finished.
        post(PenStrokeObserveTask(this))
        configSP = App.instance.configSP
        // Stroke saving defaults to on when the preference has never been written.
        HcBle.getInstance().enableSaveStrokeData(
            BleSPUtil.getBoolean(
                appContext, "sp_save_data", true
            )
        )
        HcBle.getInstance().parameterConfig.setAllStrokeFilter(configSP.isAllStroke())
        resetDigitInk()

        // Each pen SDK callback below is constructed with this view, so strokes, filter results,
        // raw data and pen errors are handled against it.
        HcBle.getInstance().setOnUnAuthorizeCallBack(UnAuthorizeToastCallBack())
        HcBle.getInstance().setFusionStrokeListener(FusionStrokeListener(this))
        HcBle.getInstance().setOnStrokeFilterListener(StrokeFilterListener(this))
        HcBle.getInstance().setOnGetBleDataCallBack(BleDataCallBack(this))
        HcBle.getInstance().setOnPenExceptionListener(PenExceptionListener(this))
        mDatabind.vpContainer.registerOnPageChangeCallback(PenPageChangeCallback(this))


    }

    /**
     * Start packet of the current transfer; setStartData also resets currentStroke.
     */
    @JvmField var startData: BleStartData? = null
    @JvmField var currentStroke: Stroke? = null
    /**
     * Each call replaces currentStroke with an empty Stroke; only a non-null startData fills in
     * its history count and start times.
     */
    fun setStartData(startData: BleStartData?) {
        this.startData = startData
        currentStroke = Stroke()
        //当前计历史数据包个数
        if (startData != null) {
            currentStroke!!.numberHistoryStroke = startData.offlineDataLength
            //笔迹开始时间戳 秒
            currentStroke!!.strokeStartTimeS = startData.beginTimeS
            //笔迹开始时间戳 毫秒
            currentStroke!!.strokeStartTimeMS = startData.beginTimeMS
        }
    }

    /**
     * 处理笔迹数据流程
     * 核心步骤：
     * 1. 空笔画检查：Stroke 或其 paperInfo 为空时直接返回
     * 2. 考试状态验证：
     *    - 正常状态（status ≤ 1）：检查试卷 ID
     *    - 已交卷/异常状态（status > 1）：禁止绘制
     * 3. 试卷 ID 校验：确保笔画属于当前试卷
     * 4. 页面显示：调用 showPaperPage 显示对应页面
     * 5. 画布绘制：
     *    - 更新画布坐标和尺寸
     *    - 已准备：添加笔画到视图，同步滚动
     *    - 未准备：缓存实时笔画到待绘制列表
     * 6. 更新物理页；非离线数据时触发监听器
     *
     * @param stroke    笔画数据对象
     * @param isOffline 是否离线数据
     */
    fun handleStroke(stroke: Stroke?, isOffline: Boolean) {
        // 空笔画检查
        if (stroke == null || stroke.paperInfo == null) return
        // Without a container paperInfo both checks are skipped and any stroke is accepted.
        val paperInfoPag = this.paperInfo
        // 验证考试状态
        paperInfoPag?.apply {
            if (status > 1) { // 已交卷或异常状态
                showMessage("提示", "试卷已交卷，无法修改。")
                // Rejected strokes are neither shown nor reported; showMessage skips the dialog if
                // one is already open.
                return
            }
            if (mainBookId != stroke.paperInfo!!.userAppliedPaperId) {
                showMessage("错误", "当前选择的试卷跟书写的试卷不一致，请核对试卷再作答。")
                return
            }
        }

        // 显示笔画所在的试卷页
        val paperId = stroke.paperInfo!!.getUserAppliedPaperId()
        // After this call writePageFragment is the page for this stroke's paper and codePage,
        // created if needed.
        showPaperPage(paperId, stroke.codePage)
        // 获取当前页面
        val fragment = writePageFragment!!
        // 更新画布坐标
        fragment.targetX = stroke.dotArray[0].x.toFloat()
        fragment.targetY = stroke.dotArray[0].y.toFloat()
        // 检查画布是否准备就绪
        if (fragment.canvasReady) {
            // The first stroke drawn on a fragment without paper info supplies it, and that info's
            // width and height size the page.
            if (fragment.paperInfo == null) {
                fragment.paperInfo = stroke.paperInfo
                fragment.setPageSize(fragment.paperInfo!!.width, fragment.paperInfo!!.height)
            }
            // 将笔画添加到视图
            val strokeShowView = fragment.mDatabind.strokeShowView
            strokeShowView.canvasListView.addStroke(stroke, strokeShowView.scale, isOffline)
            fragment.syncScroll()
        } else if (!isOffline) {
            // 画布未就绪时缓存实时笔画
            fragment.pendingStrokes.add(stroke)
        }
        // 使用PageInfo更新物理页
        fragment.pageStrokeInfo!!.phyPage = stroke.phyPage

        // Offline strokes stop here, so history replay fires no per-stroke listener calls; offline
        // strokes arriving before the canvas is ready are not queued either.
        if (isOffline) return

        penWriteListener?.onPenWrite(
            stroke.codePage, stroke.phyPage, fragment.getCanvasItemCount()
        )
        // Reports the pager's current item, which showPaperPage has just moved to this stroke's
        // page.
        pageSelectedListener?.onPageChanged(mDatabind.vpContainer.currentItem, fragments.size)
    }


    /**
     * 显示指定页码
     * 核心步骤：
     * 1. 页面切换检查：试卷或页码不同时触发切换逻辑
     * 2. 缓存获取：存在于缓存时直接显示
     * 3. 缓存管理：若超限（默认10页）则移除最旧页面，并从缓存和信息映射中删除
     * 4. 页面信息初始化：创建 PageStrokeInfo 对象并存入映射
     * @param paperId 试卷 ID
     * @param page    页码
     * @param paperInfo 学生试卷信息
     * @param questionCoordinates 题目坐标
     */
    fun showPaperPage(
        paperId: String,
        page: Int,
        paperInfo: StudentPaperInfo? = null,
        questionCoordinates: List<StudentQuestionCoordinate> = ArrayList()
    ) {
        // Nothing changes when the requested paper and page are already current, e.g. page 3 of
        // "12" requested twice in a row.
        val needSwitch = writePageFragment == null || pageStrokeInfo == null || (pageStrokeInfo!!.paperId != paperId) || (pageStrokeInfo!!.page != page)
        if (!needSwitch) return
        val key = "${paperId}_$page"
        // 优先从缓存获取
        if (pageInfoMap.containsKey(key)) {
            // On a cached hit the index selects the existing fragment, so no page is created and
            // no load is requested.
            pageStrokeInfo = pageInfoMap[key]
            writePageFragment = fragments[pageStrokeInfo!!.index]
        } else {
            // 缓存满且移除最旧（FIFO）
            if (fragments.size >= maxFragments) {
                // fragments[0] is the earliest page added. Example with ten pages at indexes 0–9:
                // the first is dropped, the rest become 0–8, and the new page then gets index 9.
                val oldestFragment = fragments[0]
                pageInfoMap.remove(oldestFragment.pageStrokeInfo!!.paperId + "_" + oldestFragment.pageStrokeInfo!!.page)
                fragments.removeAt(0)
                // The pages left move up one place, in the map as in the pager.
                pageInfoMap.values.forEach { it.index-- }
                pageAdapter?.notifyItemRemoved(0)
            }

            // The index is the map size before this entry is added, which is the fragment's
            // position in fragments.
            pageStrokeInfo = PageStrokeInfo(page, paperId, pageInfoMap.size)
            pageInfoMap[key] = pageStrokeInfo!!
            // 创建新WritePageFragment
            if (paperInfo != null) {

                // paperId must be a decimal integer string here because the bundle stores it as an
                // Int; toInt throws NumberFormatException on anything else.
                val paperIdValue = paperId.toInt()
                val userAppliedPaperId = paperInfo.paperId
                val width = paperInfo.width
                val height = paperInfo.height

                // 试卷宽高有效时，通过参数创建页面
                if (width > 0 && height > 0) {

                    // Paper id, applied paper id, size and question coordinates reach the fragment
                    // as arguments; questionCoordinates must be an ArrayList for the cast to
                    // succeed.
                    val fragment = WritePageFragment()
                    val bundle = Bundle()
                    bundle.putInt("paperId", paperIdValue)
                    bundle.putInt("paperInfoPaperId", userAppliedPaperId)
                    bundle.putInt("width", width)
                    bundle.putInt("height", height)
                    bundle.putParcelableArrayList(
                        "questionCoordinates",
                        questionCoordinates as ArrayList<StudentQuestionCoordinate>
                    )
                    fragment.arguments = bundle
                    writePageFragment = fragment
                    fragments.add(fragment)

                } else {
                    writePageFragment = WritePageFragment()
                    fragments.add(writePageFragment!!)
                }
            } else {
                // Only when paperInfo is null does this method rebuild or refresh the adapter and
                // indicator itself.
                writePageFragment = WritePageFragment()
                fragments.add(writePageFragment!!)
                initPageAdapter()
            }
            // The fragment holds the same PageStrokeInfo object as the map, so index shifts made
            // during eviction reach it too.
            writePageFragment!!.pageStrokeInfo = pageStrokeInfo
            // Fired only for newly created pages, so the owner can load their content.
            loadPaperPageListener?.onLoadPaperPage(paperId, page)
        }

        // Jumps without animation. The resulting page-change callback sees the position equal to
        // this index and only re-applies the swipe lock.
        if (mDatabind.vpContainer.currentItem != pageStrokeInfo!!.index) {
            mDatabind.vpContainer.setCurrentItem(pageStrokeInfo!!.index, false)
        }
    }

    /**
     * Clears the DigitInk state and switches digit ink off in the pen SDK, detaching its listener;
     * init calls it once.
     */
    fun resetDigitInk() {
        DigitInkApi.getInstance().clear()
        CanvasPointToggle.instance
        HcBle.getInstance().setUseDigitInk(false)
        HcBle.getInstance().setOnDigitInkListener(null)
    }

    //添加
    fun initPageAdapter() {
        // The first call builds the adapter over fragments; later calls only notify it of changes.
        if (this.pageAdapter == null) {
            this.pageAdapter =
                PenStrokeViewPage2Adapter(context as FragmentActivity, this.fragments)

            mDatabind.vpContainer.adapter = pageAdapter
        } else {
            this.pageAdapter!!.notifyDataSetChanged()
        }

        // 设置 OffscreenPageLimit 为合理值（分页数量）
        val limit = if (fragments.size == 0) 1 else this.fragments.size
        mDatabind.vpContainer.offscreenPageLimit = limit
        val ind = mDatabind.magicIndicator

        val viewPager = mDatabind.vpContainer
        //构建圆点指示器。
        val navigator = ScaleCircleNavigator(appContext)
        // The indicator shows one dot per adapter item.
        navigator.circleCount = viewPager.adapter!!.itemCount
        navigator.normalCircleColor = Color.LTGRAY
        navigator.selectedCircleColor = Color.DKGRAY
        navigator.setCircleClickListener(PagerPageListener(viewPager))

        ind.navigator = navigator


        viewPager.registerOnPageChangeCallback(`CustomViewExtKt$bindViewPager2$3`(ind) { })

        // A single page hides the dots; zero or several pages show them.
        ind.visibility = if (fragments.size == 1) View.GONE else View.VISIBLE
    }


    /**
     * 更新指定页码的试卷图片
     * 核心步骤：
     * 1. 构建页面ID：试卷ID + 页码
     * 2. 从缓存获取对应的Fragment：
     * 3. 更新Fragment的图片URL和页码标识
     * 4. 如果画布已就绪，立即重新加载背景图片
     * 5. 通知Fragment刷新画布显示
     *
     * @param paperId 试卷ID
     * @param page    页码
     * @param imageUrl 图片URL
     */
    fun updatePageImage(paperId: String?, page: Int, imageUrl: String) {
        // A null paperId gives a key such as "null_3" for page 3, which matches only a page stored
        // under that same text.
        val key = "${paperId}_$page"
        // 检查页面是否存在
        if (pageInfoMap.containsKey(key)) {
            val pageInfo = pageInfoMap[key]!!
            // The looked-up page info stays local: the current page and writePageFragment stay as
            // they were.
            val fragment = fragments[pageInfo.index]
            //更新图片URL
            fragment.pageCount = page
            // pageCount receives the page number and the new URL replaces the old one.
            fragment.imageUrl = imageUrl

            // 如果画布已就绪，立即重新加载背景图片
            if (fragment.canvasReady) {
                // If the canvas is not ready, the URL is only stored; the redraw below runs either
                // way.
                fragment.loadBackgroundImage()
            }
            // 通知Fragment刷新画布显示
            fragment.redrawCanvas()
        }
    }

    fun setShowCoordinatesEnabled(enabled: Boolean) {
        // The flag is stored on the fragment either way; the image view is updated only once the
        // canvas is ready.
        writePageFragment?.let { fragment ->
            fragment.showCoordinates = enabled
            if (fragment.canvasReady) {
                fragment.mDatabind.image.setShowCoordinates(enabled)
            }
        }
    }

    interface PenWriteListener {
        fun onPenWrite(paperId: Int, pageIndex: Int, totalElements: Int)
    }

    /**
     * Internal so PenPageChangeCallback can fire it on swipes as well as on writes.
     */
    internal var penWriteListener: PenWriteListener? = null
    fun setOnPenWriteListener(onPenWriteListener: PenWriteListener) {
        this.penWriteListener = onPenWriteListener
    }

    /**
     * Internal so PenPageChangeCallback can report swipes as well as pen writes.
     */
    internal var pageSelectedListener: PageSelectedListener? = null
    fun setOnPageSelectedListener(onPageSelectedListener: PageSelectedListener) {
        this.pageSelectedListener = onPageSelectedListener
    }

    interface PageSelectedListener {
        fun onPageChanged(currentPage: Int, total: Int)
    }

    fun setPaperInfo(paperInfo: StudentPaperInfo?) {
        this.paperInfo = paperInfo
    }

    var messageDialog: MaterialDialog? = null

    /**
     * At most one dialog at a time: while the last one is showing, later messages are dropped.
     * Each dialog is bound to the view tree's lifecycle owner.
     */
    private fun showMessage(title: String, content: String) {
        if (messageDialog != null && messageDialog!!.isShowing) return
        val dialog = MaterialDialog(context, ModalDialog)
        dialog.lifecycleOwner(this.findViewTreeLifecycleOwner())
        dialog.title(text = title)
        dialog.message(text = content)
        dialog.positiveButton(text = "关闭")
        dialog.show()
        messageDialog = dialog
    }

    /**
     * Called by showPaperPage each time it creates a new page.
     */
    private var loadPaperPageListener: LoadPaperPageListener? = null
    open fun setOnLoadPaperPageListener(listener: LoadPaperPageListener?) {
        this.loadPaperPageListener = listener
    }


    interface LoadPaperPageListener {
        fun onLoadPaperPage(paperId: String?, pageIndex: Int)
    }
}
