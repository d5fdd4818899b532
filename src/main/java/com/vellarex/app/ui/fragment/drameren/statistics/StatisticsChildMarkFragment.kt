/*
 * Shows the marks of one paper in a list and opens a student's correction screen when a mark is
 * tapped. Updates to the activity-scoped mark data reach the list through an observer given this
 * fragment. A tap copies that same mark data into the shared PaperViewModel before navigating, so
 * the next screen can read it. Set paperInfo and markPosition before any tap, because the click
 * builds the navigation arguments from them.
 */
package com.vellarex.app.ui.fragment.drameren.statistics

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.PaperInfo
import com.vellarex.app.data.model.bean.drameren.StudentMark
import com.vellarex.app.data.model.enums.MarkTypeEnum
import com.vellarex.app.databinding.FragmentMarkItemListBinding
import com.vellarex.app.ui.adapter.MarkItemRecyclerViewAdapter
import com.vellarex.app.ui.base.BaseFragment2
import com.vellarex.app.viewmodel.request.RequestStatisticsViewModel
import com.vellarex.app.viewmodel.state.MarkItemViewModel
import com.vellarex.app.viewmodel.state.PaperViewModel
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

class StatisticsChildMarkFragment :
    BaseFragment2<MarkItemViewModel, FragmentMarkItemListBinding>() {

    /**
     * Scoped to the activity, so every fragment of the same activity shares this instance and its
     * mark data.
     */
    private val requestViewModel by activityViewModels<RequestStatisticsViewModel>()
    private val paperViewModel by activityViewModels<PaperViewModel>()

    lateinit var mAdapter: MarkItemRecyclerViewAdapter
    /**
     * Must be set with a non-null paperId before an item is tapped; the `!!` in the click handler
     * throws otherwise.
     */
    @JvmField
    var paperInfo: PaperInfo? = null
    /**
     * Sent to the correction screen as its class id argument.
     */
    @JvmField
    var markPosition = 0

    override fun createObserver() {
        // Bound to viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
        requestViewModel.paperMarkLiveData.observe(viewLifecycleOwner, `StatisticsChildMarkFragment$MarkObserver`(this))
    }


    override fun initView(savedInstanceState: Bundle?) {
        mAdapter = MarkItemRecyclerViewAdapter(MarkTypeEnum.PERSONAL)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            paperViewModel.paperMarkResult.value = requestViewModel.paperMarkLiveData.value

            // Assumes every adapter item is a StudentPaper; any other type throws
            // ClassCastException.
            val mark = adapter.data[position] as StudentMark
            val action =
                StatisticsFragmentDirections.actionStatisticsFragmentToCorrectFragment()
            action.setStudentUid(mark.studentUid)
            action.setPaperId(paperInfo?.paperId!!)
            action.setClassId(markPosition)
            // PERSONAL matches the mode the adapter was built with in this method.
            action.setType(MarkTypeEnum.PERSONAL)

            nav().navigate(action)
        }

        mDatabind.recyclerView.apply {
            this.addItemDecoration(
                DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            )
            this.adapter = mAdapter
        }
    }

    override fun layoutId(): Int = R.layout.fragment_mark_item_list

}
