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
import com.vellarex.app.app.ext.parseState
import com.vellarex.app.app.ext.showLoading
import com.vellarex.app.app.ext.showLoadingIn
import com.vellarex.app.app.ext.showMessageDialog
import com.vellarex.app.appViewModel
import com.vellarex.app.data.model.bean.drameren.Question
import com.vellarex.app.data.model.bean.drameren.Student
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
import com.yy.mobile.rollingtextview.strategy.AlignAnimationStrategy
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.util.get

class CorrectChildFragment :
    BaseDrameRenFragment<CorrectChildViewModel, CorrectChildFragmentBinding>() {

    private var paperId = 0
    private var studentUid = 0
    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: CorrectChildRecyclerViewAdapter
    private lateinit var headerBinding: LayoutCorrectChildHeaderBinding
    var studentCallback: StudentSelectListener? = null
    private var markType: MarkTypeEnum = MarkTypeEnum.PERSONAL
    private val requestViewModelLazy: Lazy<RequestCorrectViewModel> = viewModels<RequestCorrectViewModel>()
    private val paperViewModelLazy: Lazy<PaperViewModel> = activityViewModels<PaperViewModel>()
    private var personalMode = true

    override fun layoutId(): Int = R.layout.correct_child_fragment
    override fun createObserver() {
        super.createObserver()
        appViewModel.run {
            // Only personal marking follows the global pattern; other mark types always score
            // directly. pattern must already hold a value, or the !! throws.
            personalMode = if (markType == MarkTypeEnum.PERSONAL) pattern.value!! else false
            adapter.useDeductMark = personalMode
            adapter.notifyDataSetChanged()
        }
        requestViewModel.apply {
            markInfoResult.observe(viewLifecycleOwner, Observer { resultState ->
                parseState(resultState, {
                    loadService.showSuccess()
                    adapter.setList(it.questions)
                }, {
                    // The loading layout is cleared on failure too, so the list is not left
                    // covered while the toast shows the error.
                    loadService.showSuccess()
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                })
            })
            studentRecordResult.observe(viewLifecycleOwner, Observer { resultState ->
                parseState(resultState, {
                    // A revoked record changes the stored score, so the list is reloaded rather
                    // than patched locally.
                    requestViewModel.requestScore(paperId, studentUid, personalMode)
                }, {
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                })
            })
            studentRecordUpdate.observe(viewLifecycleOwner, Observer { resultState ->
                parseState(resultState, {
                    requestViewModel.requestScore(paperId, studentUid, personalMode)
                }, {
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                })
            })
        }
        // When the shared paper request succeeds, this student's scores are refetched in the
        // current mode.
        paperViewModel.requestResult.observeInFragment(this, Observer { resultState ->
            parseState(resultState, {
                requestViewModel.requestScore(paperId, studentUid, personalMode)
            })
        })
    }

    /**
     * The pen state switches deduction mode only for personal marking; other mark types ignore it.
     */
    override fun setPenConnected(penConnected: Boolean) {
        if (markType == MarkTypeEnum.PERSONAL) {
            personalMode = penConnected
            adapter.useDeductMark = penConnected
            adapter.notifyDataSetChanged()
            // 重新请求学生分数
            requestViewModel.request(
                { requestViewModel.studentMark(paperId, studentUid, penConnected) },
                requestViewModel.markInfoResult,
                false,
                "请求分数中..."
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestViewModel)
        arguments?.let {
            paperId = it.getInt("paperId")
            studentUid = it.getInt("studentUid")
            // A missing "type" argument falls back to personal marking.
            markType = it.get("type", MarkTypeEnum.PERSONAL)!!
        }
        // The retry callback reloads scores in whatever mode is current at the time of the retry.
        loadService = mDatabind.recyclerView.showLoadingIn {
            loadService.showLoading()
            requestViewModel.requestScore(paperId, studentUid, personalMode)
        }
        headerBinding = LayoutCorrectChildHeaderBinding.inflate(layoutInflater)
        adapter = CorrectChildRecyclerViewAdapter()
        adapter.addHeaderView(headerBinding.root)
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val question = baseQuickAdapter.data[position] as Question
            val binding = LayoutMarkRulerBinding.inflate(layoutInflater)
            val rulerView = binding.rulerView
            val orgMark = question.orgMark
            // In deduction mode the ruler runs from -orgMark to 0 and starts at the current
            // deduction. Otherwise it runs up to orgMark and starts at the given mark. toInt
            // truncates, so a 2.5 full mark gives a range of 2.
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
                    // Back dismisses the dialog, but a stray touch outside does not discard the
                    // chosen value.
                    cancelOnTouchOutside(false)
                    // Binding to the view lifecycle dismisses the dialog when the fragment view is
                    // destroyed.
                    lifecycleOwner(viewLifecycleOwner)
                    // full mark without trailing zeros or a trailing point
                    val number: Number? = question.orgMark
                    // Trailing zeros are stripped only when the text holds a decimal point, so 3.0
                    // becomes "3" and 2.50 becomes "2.5", while "10" keeps its zero.
                    val markText = when {
                        number == null -> "0"
                        number is Int -> number.toString()
                        else -> {
                            val text = number.toDouble().toString()
                            if (text.indexOf(".") > 0) {
                                Regex("[.]$").replace(Regex("0+?$").replace(text, ""), "")
                            } else {
                                text
                            }
                        }
                    }
                    title(text = "第${position + 1}题(共${markText}分)")
                    customView(view = binding.root, horizontalPadding = true)
                    negativeButton(text = "取消") { dismiss() }
                    positiveButton(text = "确定") {
                        // In deduction mode currentScale is zero or negative, and personalMode
                        // tells the request how to read it.
                        requestViewModel.updateMark(
                            paperId,
                            question.questionId,
                            studentUid,
                            personalMode,
                            binding.rulerView.currentScale
                        )
                    }
                }
            }
        }
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            if (view.id == R.id.revokeProp) {
                val question = baseQuickAdapter.data[position] as Question
                // This goes through studentRecordResult so that a successful revoke triggers the
                // score reload observed above. The true flag shows a loading dialog while it runs.
                showMessageDialog("确定要撤销该题分数恢复到0分吗？", positiveAction = {
                    requestViewModel.request(
                        {
                            requestViewModel.revokeMarkRecord(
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
                }, cancelText = "取消")
            }
        }
        mDatabind.recyclerView.apply {
            adapter = this@CorrectChildFragment.adapter
            // The header was added before this point and the list is still empty, so view type 0
            // is the header's type. That header is the one that stays pinned.
            addItemDecoration(
                PinnedHeaderItemDecoration
                    .Builder(this@CorrectChildFragment.adapter.getItemViewType(0))
                    .enableDivider(true)
                    .setHeaderClickListener(object : OnHeaderClickListener {
                        override fun onHeaderClick(headerView: View, adapterPosition: Int, headerPosition: Int) = Unit
                        override fun onHeaderLongClick(headerView: View, adapterPosition: Int, headerPosition: Int) = Unit
                    })
                    .setDividerId(R.drawable.layout_color_bg)
                    .create()
            )
        }
        // The rolling text animates each character through these orders, so letters, digits and
        // hex characters all scroll rather than jump.
        headerBinding.rollingText.apply {
            animationDuration = 200L
            addCharOrder("abcdefghijklmnopqrstuvwxyz")
            addCharOrder("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
            addCharOrder("0123456789")
            addCharOrder("0123456789ABCDEF")
            addCharOrder("01")
            charStrategy = AlignAnimationStrategy(AlignAnimationStrategy.TextAlignment.Center)
        }
    }

    val requestViewModel get() = requestViewModelLazy.value

    private val paperViewModel get() = paperViewModelLazy.value

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Scores are fetched on first visibility, using the mode set up in createObserver.
     */
    override fun lazyLoadData() {
        requestViewModel.requestScore(paperId, studentUid, personalMode)
    }

    interface StudentSelectListener {
        fun onSelect(student: Student)
    }

    companion object {
        private val logTag: String = CorrectChildFragment::class.java.simpleName
    }
}
