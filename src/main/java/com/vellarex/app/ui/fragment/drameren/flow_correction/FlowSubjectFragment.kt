package com.vellarex.app.ui.fragment.drameren.flow_correction

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.ui.fragment.drameren.model.TitledValue
import app.utils.AppUtils.setupWithNavController
import app.viewmodel.state.classesSubject
import com.vellarex.app.R
import com.vellarex.app.databinding.FragmentFlowSubjectBinding
import com.vellarex.app.ui.adapter.FragmentViewPage2Adapter
import com.vellarex.app.ui.base.BaseFragment2
import com.vellarex.app.viewmodel.state.FlowSubjectViewModel
import com.vellarex.app.viewmodel.state.FlowViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request

/**
 * A flow paper of one grade: a tab per class that has the paper's subject, each listing the class's
 * students; the button goes on to finishing (check-out).
 */
class FlowSubjectFragment : BaseFragment2<FlowSubjectViewModel, FragmentFlowSubjectBinding>() {

    private val args by navArgs<FlowSubjectFragmentArgs>()
    private val flowViewModel: FlowViewModel by activityViewModels()
    private lateinit var pagerAdapter: FragmentViewPage2Adapter

    override fun layoutId() = R.layout.fragment_flow_subject

    override fun initView(savedInstanceState: Bundle?) {
        setupWithNavController(mDatabind.toolbar)
        val paper = flowViewModel.flowPaper.value
        mDatabind.titleView.text = paper?.name
        mDatabind.subtitleText.text = paper?.subjectName
        pagerAdapter = FragmentViewPage2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mDatabind.viewPager.adapter = pagerAdapter
        mDatabind.viewPager.isUserInputEnabled = false
        mDatabind.tabLayout.setGravity(Gravity.CENTER)
        mDatabind.tabLayout.setSubtitleVisibility(false)
        mDatabind.tabLayout.setupWithViewPager(mDatabind.viewPager)
        mDatabind.backButton.setOnClickListener {
            val action = FlowSubjectFragmentDirections.actionFlowSubjectFragmentToFlowCompleteFragment()
            action.arguments["gradeId"] = args.gradeId
            action.arguments["paperId"] = args.paperId
            action.arguments["paperTitle"] = paper?.name ?: "未知试卷"
            nav().navigate(action)
        }
    }

    override fun createObserver() {
        mViewModel.classesResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, { subject ->
                val paper = flowViewModel.flowPaper.value
                val classes = subject.classes.filter {
                    it.gradeId == args.gradeId && (paper == null || it.subjectId == paper.subjectId)
                }.distinctBy { it.classId }
                mDatabind.tabLayout.setData(classes.map { TitledValue(it.classId, null, it.name, it) })
                pagerAdapter.setFragments(classes.map<_, Fragment> {
                    FlowSubjectChildFragment().apply {
                        arguments = Bundle().apply {
                            putInt("classId", it.classId)
                            putInt("paperId", args.paperId)
                            putInt("subjectId", it.subjectId)
                        }
                    }
                })
            })
        })
    }

    override fun lazyLoadData() {
        mViewModel.request({ classesSubject() }, mViewModel.classesResult, true, "获取班级中...")
    }
}
