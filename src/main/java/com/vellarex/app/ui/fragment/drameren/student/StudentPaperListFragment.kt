/*
 * Lists a student's papers for one grade and subject, with LoadSir loading and error pages over
 * the refresh layout. initView reads the grade and subject from the arguments. Loading then starts
 * from lazyLoadData, from the retry page, from pull-to-refresh, and from a bus event that reports
 * a correction for a paper already in the list. Each result passes through PaperCallback, which
 * stops the refresh animation and hands the state to StudentPapersHandler or
 * PaperLoadErrorHandler. Tapping a paper opens the write screen with that paper's id and name.
 */
package com.vellarex.app.ui.fragment.drameren.student

import android.os.Bundle
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.CorrectionData
import com.vellarex.app.data.model.bean.drameren.StudentPaper
import com.vellarex.app.data.model.bean.drameren.StudentPapers
import com.vellarex.app.databinding.FragmentStudentPaperListBinding
import com.vellarex.app.ui.adapter.StudentPaperRecyclerViewAdapter
import com.vellarex.app.ui.base.BaseFragment2
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections
import app.utils.AppUtils
import app.utils.AppUtils.showLoading
import app.utils.AppUtils.showLoadingIn
import app.ui.fragment.drameren.student.blewrite.PaperLoadErrorHandler
import app.ui.fragment.drameren.student.blewrite.StudentPapersHandler
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

class StudentPaperListFragment :
    BaseFragment2<StudentPaperListViewModel, FragmentStudentPaperListBinding>() {

    @JvmField
    var gradeId = 0
    @JvmField
    var subjectId = 0

    /**
     * Assigned in initView, so lazyLoadData depends on initView having run first.
     */
    lateinit var loadsir: LoadService<Any>

    lateinit var mAdapter: StudentPaperRecyclerViewAdapter

    override fun createObserver() {
        mViewModel.papersLiveData.observe(viewLifecycleOwner, PaperCallback(this))

        // Reloads only when the corrected paper is in the current list. For example, with list ids
        // [3, 7], an event for 7 finds index 1 and reloads, while an event for 9 finds -1 and does
        // nothing.
        LiveEventBus.get("update_student_correction_status", CorrectionData::class.java).observe(viewLifecycleOwner, Observer {
            val index = mAdapter.data.indexOfFirst { i -> (i as StudentPaper).paperId ==  it.paperId }
            if (index > -1) {
                mViewModel.loadPapers(gradeId, subjectId)
            }
        })
    }


    override fun initView(savedInstanceState: Bundle?) {

        arguments?.let {
            // getInt gives 0 when a key is missing, so a missing argument loads papers for id 0.
            gradeId = it.getInt("grade-id")
            subjectId = it.getInt("subject-id")
        }


        // The retry lambda runs only after the assignment finishes, so it can safely refer to
        // loadsir.
        loadsir = mDatabind.refreshLayout.showLoadingIn {
            loadsir.showLoading()
            mViewModel.loadPapers(gradeId, subjectId)
        }


        mAdapter = StudentPaperRecyclerViewAdapter()

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val paper = adapter.data[position] as StudentPaper

            val action = DrameRenFragmentDirections.actionDrameRenFragmentToBleWriteFragment2()
            action.setPaperId(paper.paperId)
            action.setTitle(paper.name)

            nav().navigate(action)
        }

        mDatabind.recyclerView.apply {
            adapter = mAdapter
            addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        }

        // A pull-to-refresh skips the loading page; PaperCallback ends the pull animation once a
        // result arrives.
        mDatabind.refreshLayout.setOnRefreshListener {
            mViewModel.loadPapers(gradeId, subjectId)
        }

    }

    override fun lazyLoadData() {
        loadsir.showLoading()
        mViewModel.loadPapers(gradeId, subjectId)
    }

    override fun layoutId(): Int = R.layout.fragment_student_paper_list

    /** Hands each state of the paper list to its handlers, which reach this screen as callback.fragment. */
    class PaperCallback(@JvmField val fragment: StudentPaperListFragment) : Observer<ResultState<StudentPapers>> {
        /**
         * finishRefresh runs on every state before parsing, so the pull indicator stops whatever
         * the outcome.
         */
        override fun onChanged(value: ResultState<StudentPapers>) {
            fragment.mDatabind.refreshLayout.finishRefresh()
            fragment.parseState(value, StudentPapersHandler(this), PaperLoadErrorHandler(this))
        }
    }
}
