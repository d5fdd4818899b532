/*
 * Shows one page as a background image with pen strokes and ink paths drawn over it, and keeps a
 * target point on screen. setPageSize fits the image and stroke canvas to the screen from the
 * page's aspect ratio and passes the resulting scale to the canvas. Strokes and inks that arrive
 * before the view exists are queued in pendingStrokes and pendingInks, then replayed in initView
 * once the page size is known. canvasReady is false until that replay is done. syncScroll then
 * moves the view to targetX/targetY by zooming, by delayed centring, or by plain vertical
 * scrolling.
 */
package com.vellarex.app.ui.fragment.drameren.student

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.graphics.PathParser

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanritix.blepen.bean.digitink.DigitInkInfo
import com.lanritix.blepen.decode.PaperInfo
import com.lanritix.blepen.utils.AppExecutors
import com.vellarex.app.R
import com.vellarex.app.app.weight.drameren.MultiStateView
import com.vellarex.app.data.model.bean.drameren.DoodlePath
import com.vellarex.app.data.model.bean.drameren.PageStrokeInfo
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate
import com.vellarex.app.data.model.bean.drameren.Stroke
import app.data.prefs.LogUtil
import com.vellarex.app.databinding.FragmentWritePageBinding
import com.vellarex.app.ui.base.BaseFragment2
import app.ui.fragment.drameren.student.blewrite.QuestionClickHandler
import app.ui.fragment.drameren.student.blewrite.ZoomStateListener

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.parseState
import org.jsoup.Jsoup

import kotlin.math.abs
import kotlin.math.min

class WritePageFragment : BaseFragment2<WritePageViewModel, FragmentWritePageBinding>() {
	companion object {
		const val defaultFlag = 0
	}

	var updateCount = 0

	var imageUrl = ""
	var pageStrokeInfo: PageStrokeInfo? = null
	@JvmField
	var paperInfo: PaperInfo? = null
	@JvmField
	var imageWidth = 0
	@JvmField
	var imageHeight = 0
	var lastWidth = 0
	var lastHeight = 0
	var screenWidth = 0
	var screenHeight = 0
	/**
	 * In portrait mode, if scrollY is within this many units of targetY the scroll position stays
	 * where it is; otherwise it jumps. For example, scrollY 300 and targetY 350 keep 300, while
	 * targetY 450 scrolls to 450.
	 */
	var threshold = 100
	var targetY = 0f
	var scrollY = 0f
	var targetX = 0f
	var isLandscape = false

	/**
	 * Strokes received before initView. The paperInfo of the first one sets the page size, and the
	 * list is emptied after replay.
	 */
	val pendingStrokes: MutableList<Stroke> = ArrayList()
	/**
	 * Ink records received before initView. They are replayed through drawInkInfo with flush true
	 * and then cleared.
	 */
	val pendingInks: MutableList<DigitInkInfo> =
		ArrayList()
	@JvmField
	var useZoom = false
	@JvmField
	var paperId = defaultFlag
	// The page number of this page on its paper (set with its image), as uploaded.
	var pageCount = 0
	/**
	 * Read only in initView, so later changes reach the image view only if they are applied there
	 * directly.
	 */
	var showCoordinates = false

	/**
	 * Guards getCanvasItemCount and redrawCanvas so they do not touch the canvas before initView
	 * has replayed the queues.
	 */
	@JvmField
	var canvasReady = false
	var currentPosition = 0
	var appExecutors: AppExecutors? = null
	/**
	 * Message 0 centres the target on screen. Page coordinates are multiplied by the canvas scale,
	 * and half the screen is subtracted. For example, with targetY 500, scale 2 and screenHeight
	 * 1000, the scroll goes to 1000 - 500 = 500. Negative results are clamped to 0.
	 */
	val scrollHandler: Handler =
		object : Handler(Looper.getMainLooper()) {

			override fun handleMessage(msg: Message) {
				if (msg.what == defaultFlag) {
					val expectedY = (targetY * mDatabind.strokeShowView.scale).toInt() - (screenHeight / 2)
					mDatabind.scrollView.scrollTo(0, if (expectedY < 0) 0 else expectedY)

					val expectedX = (targetX * mDatabind.strokeShowView.scale).toInt() - (screenWidth / 2)
					mDatabind.horizontalScrollView.scrollTo(if (expectedX < 0) 0 else expectedX, 0)
				}
			}
		}

	public override fun layoutId(): Int = R.layout.fragment_write_page

	override fun initView(savedInstanceState: Bundle?) {

		// Screen size is cached in the LogUtil counters, so the display is measured only while the
		// cached value is still 0.
		if (LogUtil.infoCount == 0) {
			val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
			val display = wm.defaultDisplay
			val size = Point()
			display.getSize(size)
			LogUtil.infoCount = size.x
		}
		screenWidth = LogUtil.infoCount
		if (LogUtil.debugCount == 0) {
			val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
			val display = wm.defaultDisplay
			val size = Point()
			display.getSize(size)
			LogUtil.debugCount = size.y
		}
		screenHeight = LogUtil.debugCount

		// Reset so that calls made during setup treat the canvas as not ready.
		canvasReady = false

		if (arguments != null) {
			val questionCoordinates =
				requireArguments().getParcelableArrayList<StudentQuestionCoordinate>("questionCoordinates")
			val width = requireArguments().getInt("width")
			val height = requireArguments().getInt("height")
			paperId = requireArguments().getInt("paperInfoPaperId")

			questionCoordinates?.let {
				mDatabind.image.questionCoordinates = questionCoordinates
				mDatabind.image.pageWidth = width
				mDatabind.image.pageHeight = height
			}

			// A missing width or height skips sizing, which avoids dividing by zero in the aspect
			// ratio.
			if (width > 0 && height > 0) {
				setPageSize(width.toFloat(), height.toFloat())
			}
		}

		if (pendingStrokes.size > 0) {
			val firstPaperInfo = pendingStrokes[0].paperInfo
			paperInfo = firstPaperInfo

			// paperInfo must be non-null on the first queued stroke, or this line throws.
			val paperWidth = firstPaperInfo!!.width.toFloat()
			val paperHeight = paperInfo!!.height.toFloat()
			setPageSize(paperWidth, paperHeight)

			val strokeShowView = mDatabind.strokeShowView
			val canvasListView = strokeShowView.canvasListView
			val currentScale = strokeShowView.scale

			// Each stroke is added with false and the view is refreshed once afterwards, rather
			// than redrawing after every stroke.
			for (stroke in pendingStrokes) {
				canvasListView.addStroke(stroke, currentScale, false)
			}

			strokeShowView.refresh()
			pendingStrokes.clear()
		}

		if (pendingInks.size > 0) {
			for (inkInfo in pendingInks) {
				drawInkInfo(inkInfo, true)
			}
			pendingInks.clear()
		}


		loadBackgroundImage()

		canvasReady = true
		mDatabind.image.setShowCoordinates(showCoordinates)
		syncScroll()
		mDatabind.zoomView.setListner(ZoomStateListener(this))
		mDatabind.image.setOnQuestionClickListener(QuestionClickHandler(this))
	}

	/**
	 * Returns 1 before the canvas is ready. Once ready, it creates an empty stroke list if none
	 * exists, so the count is 0 instead of a crash.
	 */
	fun getCanvasItemCount(): Int {
		return if (canvasReady) {
			val canvasListView = mDatabind.strokeShowView.canvasListView
			if (canvasListView.strokes == null) {
				canvasListView.strokes = ArrayList()
			}
			canvasListView.strokes.size
		} else 1
	}


	/**
	 * Does nothing when imageUrl is empty. Success switches the state view to content. Failure
	 * shows the error state with a retry button that reloads. Both listeners return false, so
	 * Glide still handles the drawable or error itself.
	 */
	fun loadBackgroundImage() {
		// 加载背景图片
		if (TextUtils.isEmpty(imageUrl)) {
			return
		}

		Glide.with(appContext)
			.load(imageUrl)
			.placeholder(R.drawable.bg_color_f2f2f2)
			.addListener(object : RequestListener<Drawable> {
				override fun onResourceReady(
					resource: Drawable?, model: Any?, target: Target<Drawable>?,
					dataSource: DataSource?, isFirstResource: Boolean
				): Boolean {
					mDatabind.multiStateView.viewState = MultiStateView.ViewState.CONTENT
					return false
				}

				override fun onLoadFailed(
					e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
				): Boolean {
					mDatabind.multiStateView.viewState = MultiStateView.ViewState.ERROR
					mDatabind.multiStateView.retryView!!.setOnClickListener {
						mDatabind.multiStateView.viewState = MultiStateView.ViewState.LOADING
						loadBackgroundImage()
					}
					return false
				}

			})
			.into(mDatabind.image)
	}

	/**
	 * Redraws the page the canvas list already shows, and is skipped before initView finishes.
	 */
	fun redrawCanvas() {
		if (canvasReady) {
			val view = mDatabind.strokeShowView.canvasListView
			view.showPage(view.currentPage)
		}
	}

	/**
	 * Sizing is skipped when the integer size matches the last call. Portrait pages fill the
	 * screen width; landscape pages fill the screen height. For example, a 2100x2970 page on a
	 * 1080-wide screen gives a height of 2970/2100*1080 = 1527. A 2970x2100 page on a 1920-high
	 * screen gives a width of 2715.
	 */
	fun setPageSize(width: Float, height: Float) {
		if (lastWidth == width.toInt() && lastHeight == height.toInt()) {
			return
		}

		lastWidth = width.toInt()
		lastHeight = height.toInt()
		isLandscape = width > height

		var imgWidth = screenWidth
		var imgHeight = screenHeight

		// 横向页面按屏幕高度算宽度，纵向页面按屏幕宽度算高度
		if (isLandscape) {
			imgWidth = (width / height * imgHeight).toInt()
		} else {
			imgHeight = (height / width * imgWidth).toInt()
		}

		imageWidth = imgWidth
		imageHeight = imgHeight

		// 同时更新ImageView和CanvasListView的尺寸
		val imgViewParams = mDatabind.image.layoutParams as FrameLayout.LayoutParams
		imgViewParams.width = imageWidth
		imgViewParams.height = imageHeight
		mDatabind.image.layoutParams = imgViewParams

		// 更新CanvasListView尺寸以匹配ImageView
		val canvasView = mDatabind.strokeShowView
		val widthDouble = imageWidth.toFloat()
		val heightDouble =
			java.math.BigDecimal(imageHeight.toFloat().toDouble()).setScale(0, java.math.BigDecimal.ROUND_HALF_UP)
				.toFloat()
		val canvasParams = canvasView.layoutParams as FrameLayout.LayoutParams
		canvasView.canvasWidth = widthDouble.toInt()
		canvasView.canvasHeight = heightDouble.toInt()
		canvasParams.width = canvasView.canvasWidth
		canvasParams.height = canvasView.canvasHeight
		canvasView.layoutParams = canvasParams

		// 更新坐标缩放比例
		canvasView.updateScale(widthDouble, heightDouble, width, height)
	}

	/**
	 * Zoom mode zooms to the target, capped at maxZoom. Landscape pages cancel any pending
	 * centring message and post a new one after 200 ms, so only the last request in a burst
	 * scrolls. Portrait pages scroll vertically using the threshold rule.
	 */
	fun syncScroll() {
		updateCount++
		if (useZoom) {
			val zoomView = mDatabind.zoomView
			val zoom = zoomView.zoom
			val focusX = targetX * mDatabind.strokeShowView.scale
			val focusY = targetY * mDatabind.strokeShowView.scale
			val newZoom = min(zoom, zoomView.maxZoom)
			zoomView.zoom = newZoom
			zoomView.focusX = focusX
			zoomView.focusY = focusY
			zoomView.zoomTo(newZoom, focusX, focusY)
		} else if (isLandscape) {
			scrollHandler.removeMessages(0)
			scrollHandler.sendEmptyMessageDelayed(0, 200L)
		} else if (abs(scrollY - targetY) < threshold) {
			mDatabind.scrollView.scrollTo(0, scrollY.toInt())
		} else {
			mDatabind.scrollView.scrollTo(0, targetY.toInt())
			scrollY = targetY
		}
	}

	/**
	 * Each pathList entry is markup whose first path element's d attribute is turned into a Path.
	 * A bad path string or colour is caught and only that entry is skipped.
	 */
	fun drawInkInfo(inkInfo: DigitInkInfo, flush: Boolean) {
		for (pathData in inkInfo.pathList) {
			val pathElement =
				Jsoup.parse(pathData).select("path").get(0)
			val pathString =
				pathElement.attr("d")

			try {
				val path =
					PathParser.createPathFromPathData(pathString)
				val color = Color.parseColor(inkInfo.strokeColor)
				val strokeWidth = inkInfo.strokeWidth
				val doodlePath = DoodlePath(path, color, strokeWidth)
				mDatabind.strokeShowView.addDoodlePath(doodlePath, flush)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	override fun lazyLoadData() {

	}

	override fun createObserver() {
		mViewModel.questionDetail.observe(viewLifecycleOwner) { resultState ->
			parseState(resultState, { }, { })
		}
	}
}
