/*
 * Runs a grading screen for a paper: one ViewPager2 page per student, a header for the current
 * student, and a bottom-sheet student picker. All of these share studentMarks and
 * currentStudentUid, which must stay in step with the pager position. Smart-pen strokes come in
 * through onWriteUp or onStrokeReceived and are checked for an invalid position code, the wrong
 * paper, or no dots. A valid stroke goes to handleStroke, which finds the question region it
 * touches and posts a record through the activity-scoped RequestCorrectViewModel. While an error
 * dialog is open, the isErrorShowing flag drops further strokes.
 */
package com.vellarex.app.ui.fragment.drameren.correct

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.lanritix.blepen.bean.BleStartData
import com.lanritix.blepen.decode.PaperXYInfo
import app.drameren.correct.StudentPageClickListener
import app.viewmodel.AppViewModels
import app.viewmodel.request.postRecord
import com.orhanobut.logger.Logger
import com.vellarex.app.R
import app.data.prefs.PreferenceStore
import app.data.prefs.SoundPoolManager
import app.drameren.correct.CorrectFlagSaver
import com.vellarex.app.data.model.bean.drameren.QuestionCoordinate
import com.vellarex.app.data.model.bean.drameren.Stroke
import com.vellarex.app.data.model.bean.drameren.Student
import com.vellarex.app.data.model.bean.drameren.StudentMark
import com.vellarex.app.data.model.enums.MarkTypeEnum
import com.vellarex.app.data.model.enums.StudentStatusEnum
import com.vellarex.app.databinding.CorrectFragmentBinding
import com.vellarex.app.ui.adapter.WidgetItemAdapter
import com.vellarex.app.ui.base.BaseDrameRenFragment
import com.vellarex.app.viewmodel.request.RequestCorrectViewModel
import com.vellarex.app.viewmodel.state.CorrectViewModel
import com.vellarex.app.viewmodel.state.PaperViewModel
import app.utils.AppUtils.setupWithNavController
import app.utils.AppUtils
import com.vellarex.app.R as ToastyR
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav

class CorrectFragment : BaseDrameRenFragment<CorrectViewModel, CorrectFragmentBinding>(), CorrectChildFragment.StudentSelectListener {
    @JvmField
    var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Key of the student being graded; it is seeded from the navigation argument and changed by
     * page selection. updateStudentInfo, the picker's highlight and postRecord all read it.
     */
    @JvmField
    var currentStudentUid: Int = 0
    private val requestViewModel: RequestCorrectViewModel by activityViewModels()
    val paperViewModel: PaperViewModel by activityViewModels()
    val args by navArgs<CorrectFragmentArgs>()

    /**
     * Its order must match the pager pages, because onPageSelected uses the page position as an
     * index into it. While it is empty, page selection does nothing and updateStudentInfo finds no
     * student.
     */
    @JvmField
    var studentMarks: List<StudentMark> = ArrayList()
    /**
     * Set only when an error dialog opens and cleared only by that dialog's cancel action; while
     * true, both stroke callbacks return at once.
     */
    @JvmField
    var isErrorShowing = false

    override fun initView(savedInstanceState: Bundle?) {

        // 切换学生
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is CorrectChildFragment) {
                fragment.studentCallback = this
            }
        }
        // Seeded before the pager callback is registered, so the header can show the argument's
        // student until a page is selected.
        currentStudentUid = args.studentUid

        val toolbar = mDatabind.toolbar
        setupWithNavController(toolbar)
        toolbar.inflateMenu(2131558403)

        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_settings) {
                nav().navigate(
                    CorrectFragmentDirections.actionCorrectFragmentToSettingsFragment().setType(args.type)
                )
            }
            true
        }

        // 只有个人类型才显示模式栏
        mDatabind.headerLayout.visibility = if (args.type == MarkTypeEnum.PERSONAL) View.VISIBLE else View.GONE
        mDatabind.contentLayout.setOnClickListener {
            showStudentDialog()
        }

        AppUtils.init(mDatabind.viewPager, this, fragments, true)
        mDatabind.viewPager.offscreenPageLimit = 1
        mDatabind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Maps the page position to a student; this assumes the pager holds exactly one
                // page per entry of studentMarks, in the same order.
                if (studentMarks.isNotEmpty()) {
                    currentStudentUid = studentMarks[position].studentUid
                    updateStudentInfo()
                }
            }
        })

        // 初始化音频池
        activity?.applicationContext?.assets?.let { assetManager ->
            assetManager.openFd("ding.mp3").let { afd ->
                SoundPoolManager.getInstance().loadSound("ding", afd)
            }
        }
    }

    // 切换学生
    override fun onSelect(student: Student) {
        // The header is rebuilt from currentStudentUid rather than from the student passed in.
        updateStudentInfo()
    }

    override fun setPenConnected(isConnected: Boolean) {
        // Pen status text appears only for the personal type, the same condition that shows the
        // header bar.
        if (args.type == MarkTypeEnum.PERSONAL) {
            mDatabind.summaryText.text = getString(if (isConnected) 2131886243 else 2131886244)
        }
    }

    override fun onError(exception: Exception?) {
        Logger.d("======>onException")
    }

    override fun createObserver() {
        super.createObserver()

        paperViewModel.apply {
            paperMarkResult.observe(viewLifecycleOwner, `CorrectFragment$f`(this@CorrectFragment))

            selectedIndex.observeInFragment(this@CorrectFragment, Observer {
                // Scrolls only when the pager is not already on that index, which avoids a
                // redundant smooth scroll.
                if (mDatabind.viewPager.currentItem != it) {
                    mDatabind.viewPager.setCurrentItem(it, true)
                }
            })
        }

        AppViewModels.getAppViewModel().apply {
            // The non-null assertion requires smartPanPattern to hold a value before this observer
            // is set up.
            var penStatus = smartPanPattern.value!!
            setPenConnected(penStatus)
            updateMenuIcon(userInfo.value)

            userInfo.observeInFragment(this@CorrectFragment, Observer {
                updateMenuIcon(it)
            })
        }

        // eventViewModel
        AppViewModels.getEventViewModel().strokeEvent.observeInFragment(this, `CorrectFragment$i`(this))

        requestViewModel.resultLiveData.observeInFragment(this, Observer {
            // Copies each request result into the shared PaperViewModel before the fragment's own
            // handler runs.
            paperViewModel.requestResult.value = it
            `CorrectFragment$j`(this).onChanged(it)
        })
    }

    fun handleStroke(it: Stroke) {
        val paperMark = paperViewModel.paperMark.value
        // Does nothing until the paper mark and its question coordinates are loaded.
        if (paperMark?.questionCoordinates != null) {
            var paper = paperMark.paper

            var realPage = it.codePage
            // 找出笔迹落在其范围内（且页码一致）的题目区域
            var point: QuestionCoordinate? = paperMark.questionCoordinates.firstOrNull { questionCoordinate ->
                it.dotArray.firstOrNull { dot ->
                    dot.x >= questionCoordinate.fx && dot.y >= questionCoordinate.fy
                        && dot.x <= questionCoordinate.tx && dot.y <= questionCoordinate.ty
                        && (if (realPage % paper.pageTotal == 0) paper.pageTotal else realPage % paper.pageTotal) == questionCoordinate.page
                } != null
            }

            if (point == null) {
                // If the stroke hits no region and loading is true, the code page selects the
                // student instead. With codePage 6 and pageTotal 4, ceil(1.5) gives studentNum 2.
                // indexOfFirst yields -1 when no mark has that number.
                if (paperViewModel.loading.value ?: false) {
                    val realStudentNum = kotlin.math.ceil(realPage.toDouble() / paperViewModel.paperMark.value?.paper?.pageTotal!!).toInt()
                    paperViewModel.selectedIndex.value = paperViewModel.paperMark.value?.studentMarks?.indexOfFirst {
                        it.studentNum == realStudentNum
                    }
                }
                return
            }

            Logger.v("当前写在指定区域：$point")

            // Runs in the activity-scoped view model's scope, so the request is not bound to this
            // fragment's view lifecycle. It sends the raw codePage, not the normalised page.
            requestViewModel.viewModelScope.launch {
                requestViewModel.postRecord(point, currentStudentUid, it.codePage, args.type, AppViewModels.getAppViewModel().smartPanPattern.value!!)
            }
        }
    }

    override fun layoutId(): Int = R.layout.correct_fragment

    override fun onWriteMove(paperXYInfo: PaperXYInfo) {
        val paperInfo = paperXYInfo.paperInfo
        paperViewModel.isCurrentPaper(paperInfo.id.toInt())
        Logger.d("======>onWriteMove")
    }

    /**
     * The checks run in order: a paperId of -1 shows the error dialog, a paper other than the
     * selected one shows only a toast, and an empty dotArray shows the dialog. Only the dialog
     * cases set isErrorShowing, so writing on the wrong paper never blocks later strokes.
     */
    override fun onWriteUp(stroke: Stroke?) {
        if (isErrorShowing) {
            return
        }

        stroke?.apply {
            if (paperId.toInt() == -1) {
                isErrorShowing = true
                // 无效的位置码，说明
                AppUtils.showMessageDialog(
                    this@CorrectFragment,
                    msgText = getString(R.string.smart_pen_write_error),
                    leftAction = {},
                    cancelAction = { isErrorShowing = false }
                )
                return
            }

            if (!paperViewModel.isCurrentPaper(paperId.toInt())) {
                var context = appContext
                Toasty.custom(context, "当前书写的试卷跟选择的试卷不一致", AppCompatResources.getDrawable(context, ToastyR.drawable.ic_error_outline_white_24dp),
                    ContextCompat.getColor(context, ToastyR.color.warningColor),
                    ContextCompat.getColor(context, ToastyR.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show()
                return
            }

            if (dotArray.isNotEmpty()) {
                handleStroke(this)

            } else {
                isErrorShowing = true
                AppUtils.showMessageDialog(
                    this@CorrectFragment,
                    msgText = getString(R.string.smart_pen_write_error),
                    leftAction = {},
                    cancelAction = { isErrorShowing = false }
                )
            }
        }
    }

    /**
     * Applies the same checks, in the same order, as onWriteUp to strokes delivered through this
     * callback.
     */
    override fun onStrokeReceived(stroke: Stroke) {
        if (isErrorShowing) {
            return
        }

        stroke?.apply {
            if (paperId.toInt() == -1) {
                isErrorShowing = true
                // 无效的位置码，说明
                AppUtils.showMessageDialog(
                    this@CorrectFragment,
                    msgText = getString(R.string.smart_pen_write_error),
                    leftAction = {},
                    cancelAction = { isErrorShowing = false }
                )
                return
            }

            if (!paperViewModel.isCurrentPaper(paperId.toInt())) {
                var context = appContext
                Toasty.custom(context, "当前书写的试卷跟选择的试卷不一致", AppCompatResources.getDrawable(context, ToastyR.drawable.ic_error_outline_white_24dp),
                    ContextCompat.getColor(context, ToastyR.color.warningColor),
                    ContextCompat.getColor(context, ToastyR.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show()
                return
            }

            if (dotArray.isNotEmpty()) {
                handleStroke(this)

            } else {
                isErrorShowing = true
                AppUtils.showMessageDialog(
                    this@CorrectFragment,
                    msgText = getString(R.string.smart_pen_write_error),
                    leftAction = {},
                    cancelAction = { isErrorShowing = false }
                )
            }
        }
    }

    override fun onPageFilter(isOrder: Boolean, hasNoEndNum: Boolean, newPaperXYInfo: List<PaperXYInfo>) {
        Logger.d("======>onPageFilter")
    }

    override fun lazyLoadData() {
        lifecycleScope.launch {
            // Reads the stored guide flag once through first(). When it is false, the overlay
            // points at contentLayout, and dismissing it launches CorrectFlagSaver.save().
            var v = PreferenceStore.observeBoolean(PreferenceStore.studentMarkGuideKey).first()
            if (!v) {
                AppUtils.showGuideOverlay(this@CorrectFragment, mDatabind.contentLayout,
                    "切换学生", "点击这里可以切换学生", 2131099792) {
                    lifecycleScope.launch {
                        CorrectFlagSaver.save()
                    }
                }
            }
        }
    }

    override fun onWriteDown(brushAction: BleStartData?) {
    }

    companion object {
        @JvmField
        val TAG = CorrectFragment::class.java.simpleName
        @JvmStatic
        fun CorrectFragment.showStudentDialog() {
            activity?.let {
                var dialog = MaterialDialog(it, BottomSheet())
                AppUtils.lifecycleOwner(dialog, viewLifecycleOwner)
                // The title is formatted with the number of students.
                dialog.title(null, getString(2131886261, studentMarks.size))
                AppUtils.setCustomListAdapter(
                    dialog,
                    WidgetItemAdapter(studentMarks).apply {
                        // Highlights the current student before the adapter is refreshed. The
                        // click listener receives the adapter, the dialog and this fragment.
                        selectedStudentUid = currentStudentUid
                        notifyDataSetChanged()
                        setOnItemClickListener(StudentPageClickListener(this, dialog, this@showStudentDialog))
                    },
                    GridLayoutManager(requireContext(), 3)

                )

                dialog.negativeButton(null, "取消", null)
                dialog.cornerRadius(16f, null)
                dialog.show()
            }
        }
    }

    fun updateStudentInfo() {
        // Finds the student by uid. If none matches, for example before studentMarks is filled,
        // the header keeps its previous contents.
        var student: StudentMark? = studentMarks.find {
            it.studentUid == currentStudentUid
        }

        if (student == null) {
            return
        }

        mDatabind.detailText.text = student.name

        run {
            val status = StudentStatusEnum.fromString(student.status)

            mDatabind.titleText.text = status.title

            // The icon is chosen by the enum's declaration order: ordinals 0, 1 and 2 get their
            // own icons and any later status falls back to the last one. Reordering
            // StudentStatusEnum changes which icon each status shows.
            val iconRes = when (status.ordinal) {
                0 -> 2131230892
                1 -> 2131230866
                2 -> 2131230867
                else -> 2131230859
            }

            mDatabind.statusIcon.setImageResource(iconRes)
        }
    }

    private fun updateMenuIcon(userInfo: com.clj.fastble.data.BleDevice?) {
        // Looks up the settings item inflated onto the toolbar in initView. The icon depends only
        // on whether the device passed in is null.
        val item = mDatabind.toolbar.menu.findItem(R.id.action_settings)
        item.setIcon(if (userInfo != null) 2131230912 else 2131230911)
    }
}
