/*
 * Shows one student's per-question marks on one paper and lets the teacher change or revoke them.
 * initView reads the paper, student and mark type from the arguments, then builds the adapter with
 * a pinned header row. It also wires item taps to a ruler dialog and the revoke control to a
 * confirmation. createObserver then picks deduction or plain marking and subscribes to the request
 * results. Marks load through the fragment-scoped RequestCorrectViewModel, pen records arrive
 * through the activity-scoped PaperViewModel, and each ResultState goes through a small nested
 * observer to handler classes.
 */
package com.vellarex.app.ui.fragment.drameren.correct

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.kingja.loadsir.core.LoadService
import com.vellarex.app.R
import app.drameren.correct.ErrorToastHandler
import app.drameren.correct.ExceptionMessageHandler
import app.drameren.correct.ManualMarkConfirm
import app.drameren.correct.QuestionHighlightHandler
import app.drameren.correct.RefreshErrorToastHandler
import app.drameren.correct.RefreshStudentRecordHandler
import app.drameren.correct.RetryStudentRecordHandler
import app.drameren.correct.StudentMarkUpdateHandler
import app.utils.AppUtils.showLoading
import app.utils.AppUtils.showLoadingIn
import app.utils.AppUtils
import app.viewmodel.appViewModel
import app.viewmodel.request.RecordQuestion
import app.viewmodel.request.questionRecordRevoke
import app.viewmodel.request.studentMark
import com.vellarex.app.data.model.bean.drameren.Question
import com.vellarex.app.data.model.bean.drameren.Student
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo
import com.vellarex.app.data.model.bean.drameren.StudentRecord
import com.vellarex.app.data.model.enums.MarkTypeEnum
import com.vellarex.app.databinding.CorrectChildFragmentBinding
import com.vellarex.app.databinding.LayoutCorrectChildHeaderBinding
import com.vellarex.app.databinding.LayoutMarkRulerBinding
import com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter
import com.vellarex.app.ui.base.BaseDrameRenFragment
import com.vellarex.app.viewmodel.request.RequestCorrectViewModel
import com.vellarex.app.viewmodel.state.CorrectChildViewModel
import com.vellarex.app.viewmodel.state.PaperViewModel
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import me.hgj.jetpackmvvm.ext.parseState
import com.yy.mobile.rollingtextview.strategy.AlignAnimationStrategy
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import me.hgj.jetpackmvvm.util.get

class CorrectChildFragment :
    BaseDrameRenFragment<CorrectChildViewModel, CorrectChildFragmentBinding>() {

    @JvmField
    var paperId = 0
    @JvmField
    var studentUid = 0
    private lateinit var loadService: LoadService<Any>
    lateinit var mAdapter: CorrectChildRecyclerViewAdapter
    lateinit var headerDatabind: LayoutCorrectChildHeaderBinding
    @JvmField
    var studentCallback: StudentSelectListener? = null
    /**
     * Read from the arguments. Only PERSONAL lets personalMode follow smartPanPattern or the pen
     * state; for any other type createObserver sets it to false and setPenConnected leaves it
     * alone.
     */
    private var markType: MarkTypeEnum = MarkTypeEnum.PERSONAL
    private val requestViewModelLazy: Lazy<RequestCorrectViewModel> = viewModels<RequestCorrectViewModel>()
    private val paperViewModelLazy: Lazy<PaperViewModel> = activityViewModels<PaperViewModel>()
    /**
     * True means deduction marking: the adapter shows deducted marks and the ruler runs from minus
     * the full mark up to zero.
     */
    @JvmField
    var personalMode = true

    override fun layoutId(): Int = R.layout.correct_child_fragment
    override fun createObserver() {
        super.createObserver()
        appViewModel.run {
            // The !! throws if smartPanPattern holds no value yet. mAdapter is lateinit and only
            // assigned in initView, so this has to run after initView.
            personalMode = if (markType == MarkTypeEnum.PERSONAL) smartPanPattern.value!! else false
            mAdapter.useDeductMark = personalMode
            // The whole list is redrawn because the flag changes how every row shows its mark.
            mAdapter.notifyDataSetChanged()
        }
        requestViewModel.apply {
            markInfoResult.observe(viewLifecycleOwner, StudentMarkObserver(this@CorrectChildFragment))
            studentRecordResult.observe(viewLifecycleOwner, RetryRecordObserver(this@CorrectChildFragment))
            studentRecordUpdate.observe(viewLifecycleOwner, RefreshRecordObserver(this@CorrectChildFragment))
        }
        // When a pen record for this student succeeds, its scores are refetched in the current
        // mode.
        paperViewModel.requestResult.observeInFragment(this, RecordQuestionObserver(this))
    }

    /**
     * The stored marks mean something else once the mode flips. So the adapter is redrawn at once
     * and the marks are fetched again into markInfoResult, where StudentMarkObserver picks them
     * up.
     */
    override fun setPenConnected(penConnected: Boolean) {
        if (markType == MarkTypeEnum.PERSONAL) {
            personalMode = penConnected
            mAdapter.useDeductMark = penConnected
            mAdapter.notifyDataSetChanged()
            // 重新请求学生分数
            requestViewModel.request(
                { studentMark(paperId, studentUid, penConnected) },
                requestViewModel.markInfoResult,
                false,
                "请求分数中..."
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestViewModel)
        // Without arguments, paperId and studentUid stay 0 and markType stays PERSONAL; a missing
        // type key also falls back to PERSONAL through the default given to get.
        arguments?.let {
            paperId = it.getInt("paperId")
            studentUid = it.getInt("studentUid")
            markType = it.get("type", MarkTypeEnum.PERSONAL)!!
        }
        // The lambda is the retry callback: tapping the load-state view shows loading again and
        // refetches the scores. It reads loadService, which this same statement assigns before any
        // retry can happen.
        loadService = mDatabind.recyclerView.showLoadingIn {
            loadService.showLoading()
            requestViewModel.requestScore(paperId, studentUid, personalMode)
        }
        headerDatabind = LayoutCorrectChildHeaderBinding.inflate(layoutInflater)
        mAdapter = CorrectChildRecyclerViewAdapter()
        mAdapter.addHeaderView(headerDatabind.root)
        mAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val question = baseQuickAdapter.data[position] as Question
            val binding = LayoutMarkRulerBinding.inflate(layoutInflater)
            val rulerView = binding.ruler
            val orgMark = question.orgMark
            // Example: with orgMark 7.5 in deduction mode, toInt truncates and the ruler spans -7
            // to 0, starting at deductMark. In plain mode it tops out at 7 and starts at the
            // question's mark, and minScale keeps the ruler's own default.
            val firstScale = if (personalMode) {
                rulerView.minScale = -orgMark.toInt()
                rulerView.maxScale = 0
                question.deductMark
            } else {
                rulerView.maxScale = orgMark.toInt()
                question.mark
            }
            rulerView.firstScale = firstScale.toFloat()
            activity?.let {
                MaterialDialog(it, ModalDialog).show {
                    cancelable(true)
                    // The back button cancels but a tap outside does not. lifecycleOwner ties the
                    // dialog to the view lifecycle so it is dismissed when the view is destroyed.
                    cancelOnTouchOutside(false)
                    lifecycleOwner(viewLifecycleOwner)
                    // full mark without trailing zeros or a trailing point
                    val number: Number? = question.orgMark
                    // Example: 5.0 gives "5.0", trailing zeros are removed to "5." and then the
                    // point, leaving "5"; "10.0" becomes "10" and 2.5 stays "2.5". Text in
                    // exponent form such as 1.0E7 is kept whole, since stripping zeros there would
                    // change the value.
                    val markText = when {
                        number == null -> "0"
                        number is Int -> number.toString()
                        else -> {
                            val text = number.toDouble().toString()
                            if (text.indexOf(".") > 0 && text.indexOf("E") < 0) {
                                Regex("[.]$").replace(Regex("0+?$").replace(text, ""), "")
                            } else {
                                text
                            }
                        }
                    }
                    // position is zero-based, so the first question is titled 第1题.
                    title(text = "第${position + 1}题(共${markText}分)")
                    customView(view = binding.root, horizontalPadding = true)
                    negativeButton(text = "取消") { dismiss() }
                    // In deduction mode the ruler is zero or negative, and personalMode tells how to
                    // read it.
                    @Suppress("UNCHECKED_CAST")
                    positiveButton(text = "确定", click = ManualMarkConfirm(this@CorrectChildFragment, position, question, binding) as (MaterialDialog) -> Unit)
                }
            }
        }
        // Only the ur_student child view reacts. The left action of the confirmation revokes this
        // question's score back to 0 and sends the result to studentRecordResult, which
        // RetryRecordObserver watches.
        mAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            if (view.id == R.id.ur_student) {
                val question = baseQuickAdapter.data[position] as Question
                AppUtils.showMessageDialog(this@CorrectChildFragment, "确定要撤销该题分数恢复到0分吗？", leftAction = {
                    requestViewModel.request(
                        {
                            questionRecordRevoke(
                                paperId,
                                question.questionId,
                                studentUid,
                                personalMode
                            )
                        },
                        requestViewModel.studentRecordResult,
                        true,
                        "撤销中..."
                    )
                }, rightText = "取消")
            }
        }
        mDatabind.recyclerView.apply {
            adapter = this@CorrectChildFragment.mAdapter
            // The header view sits at position 0, so getItemViewType(0) is the header's type, and
            // that row is the one pinned at the top while scrolling.
            addItemDecoration(
                PinnedHeaderItemDecoration
                    .Builder(this@CorrectChildFragment.mAdapter.getItemViewType(0))
                    .enableDivider(true)
                    .setHeaderClickListener(object : OnHeaderClickListener {
                        // Taps and long presses on the pinned header do nothing.
                        override fun onHeaderClick(headerView: View, adapterPosition: Int, headerPosition: Int) = Unit
                        override fun onHeaderLongClick(headerView: View, adapterPosition: Int, headerPosition: Int) = Unit
                    })
                    .setDividerId(R.drawable.layout_color_bg)
                    .create()
            )
        }
        // Each char order is a sequence a changing character rolls through, so a digit going from
        // 3 to 7 passes 4, 5 and 6 within the 200 ms. The center strategy lines up old and new
        // text of different lengths around the middle.
        headerDatabind.rollingText.apply {
            animationDuration = 200L
            addCharOrder("abcdefghijklmnopqrstuvwxyz")
            addCharOrder("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
            addCharOrder("0123456789")
            addCharOrder("0123456789ABCDEF")
            addCharOrder("01")
            charStrategy = AlignAnimationStrategy(AlignAnimationStrategy.TextAlignment.Center)
        }
    }

    /**
     * Resolved on first access. This model lives with the fragment, while paperViewModel below
     * belongs to the activity and is shared with its other fragments.
     */
    val requestViewModel get() = requestViewModelLazy.value

    val paperViewModel get() = paperViewModelLazy.value

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Sends the same score request as the retry callback, using whatever personalMode holds at
     * call time.
     */
    override fun lazyLoadData() {
        requestViewModel.requestScore(paperId, studentUid, personalMode)
    }

    /**
     * Type of the studentCallback field; onSelect receives the chosen student.
     */
    interface StudentSelectListener {
        fun onSelect(student: Student)
    }

    /** The student's questions, header and rolling total. */
    class StudentMarkObserver(@JvmField val fragment: CorrectChildFragment) : Observer<ResultState<StudentMarkInfo>> {
        override fun onChanged(value: ResultState<StudentMarkInfo>) {
            // parseState passes a success value to the first handler and an error to the second.
            // Each handler is built around this observer.
            fragment.parseState(value, StudentMarkUpdateHandler(this)::invoke, ExceptionMessageHandler(this)::invoke)
        }
    }

    /** A revoke went through: the scores are reloaded. */
    class RetryRecordObserver(@JvmField val fragment: CorrectChildFragment) : Observer<ResultState<StudentRecord>> {
        override fun onChanged(value: ResultState<StudentRecord>) {
            fragment.parseState(value, RetryStudentRecordHandler(this)::invoke, ErrorToastHandler(this)::invoke)
        }
    }

    /** A manual mark went through: the scores are reloaded. */
    class RefreshRecordObserver(@JvmField val fragment: CorrectChildFragment) : Observer<ResultState<StudentRecord>> {
        override fun onChanged(value: ResultState<StudentRecord>) {
            fragment.parseState(value, RefreshStudentRecordHandler(this)::invoke, RefreshErrorToastHandler(this)::invoke)
        }
    }

    /** A pen record: the question it hit is rescored and flashed. */
    class RecordQuestionObserver(@JvmField val fragment: CorrectChildFragment) : Observer<ResultState<RecordQuestion>> {
        override fun onChanged(value: ResultState<RecordQuestion>) {
            // Only a success handler is given here, unlike the other three observers.
            fragment.parseState(value, QuestionHighlightHandler(this)::invoke)
        }
    }

    companion object {
        private val logTag: String = CorrectChildFragment::class.java.simpleName

        @JvmStatic
        fun getLoadService(fragment: CorrectChildFragment) = fragment.loadService

        /**
         * Gives callers outside the class the activity-scoped PaperViewModel of a given fragment.
         */
        @JvmStatic
        fun getPaperViewModel(fragment: CorrectChildFragment) = fragment.paperViewModel
    }
}
