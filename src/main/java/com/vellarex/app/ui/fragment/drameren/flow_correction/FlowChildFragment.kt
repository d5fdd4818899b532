/*
 * Shows a pull-to-refresh, paged list of one grade's papers, with loading, error and empty
 * overlays. initView reads the grade id from the arguments and builds the adapter. createObserver
 * relies on both already being set when it streams pager data into the adapter. Tapping a paper
 * puts it in the activity-shared FlowViewModel and navigates with the grade and paper ids. A true
 * value of the shared loading flag is held locally until the next onResume, which reloads the list
 * and clears both flags.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.kingja.loadsir.core.LoadService
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.FlowPaper
import com.vellarex.app.databinding.FragmentPaperItemListBinding
import com.vellarex.app.ui.adapter.FlowChildRecyclerViewAdapter
import com.vellarex.app.ui.base.BaseFragment2
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections
import app.utils.AppUtils.showEmptyWithDefaults
import app.utils.AppUtils.showErrorWithDefaults
import app.utils.AppUtils.showLoading
import app.utils.AppUtils.showLoadingIn
import com.orhanobut.logger.Logger
import me.hgj.jetpackmvvm.ext.nav
import com.vellarex.app.viewmodel.state.FlowCorrectionPaperItemViewModel
import com.vellarex.app.viewmodel.state.FlowViewModel
import com.vellarex.app.viewmodel.state.PaperViewModel
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

import kotlinx.coroutines.flow.collectLatest

class FlowChildFragment :
    BaseFragment2<FlowCorrectionPaperItemViewModel, FragmentPaperItemListBinding>() {

    private val paperViewModel: PaperViewModel by activityViewModels()
    private val flowViewModel: FlowViewModel by activityViewModels()

    private var needsRefresh = false
    private var gradeId = 0
    private lateinit var mAdapter: FlowChildRecyclerViewAdapter

    private lateinit var loadsir: LoadService<Any>

    /**
     * Builds the pager and subscribes to the shared loading flag; both are scoped to the view
     * lifecycle, so they are recreated with each new view.
     */
    override fun createObserver() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // the paging source factory keeps the grade id read when the pager is built
            val pagerGradeId = gradeId
            // The initial load size equals the page size, so page 2 starts right after the first
            // 10 items. cachedIn keeps loaded pages for as long as the view's lifecycle scope is
            // alive.
            Pager(PagingConfig(pageSize = 10, prefetchDistance = 50, initialLoadSize = 10),
                pagingSourceFactory = {
                    FlowChildDataSource(pagerGradeId)
                }).flow.cachedIn(viewLifecycleOwner.lifecycleScope).collectLatest {
                // collectLatest cancels a submitData call that is still running when newer paging
                // data arrives.
                mAdapter.submitData(it)
            }
        }
        // False values are ignored, so a pending refresh survives until onResume consumes it.
        paperViewModel.loadingFlag.observe(viewLifecycleOwner, Observer {
            if (it) needsRefresh = it
        })
    }

    override fun layoutId() = R.layout.fragment_paper_item_list

    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments, the grade id stays 0 and is passed to the data source as 0.
        arguments?.run {
            gradeId = getInt("grade-id")
        }
        Logger.d("=============>$gradeId")
        mAdapter = FlowChildRecyclerViewAdapter(requireContext())
        // The retry callback reads loadsir, which is assigned from this call's return value. It
        // only works once the call has returned.
        loadsir = mDatabind.refreshLayout.showLoadingIn {
            loadsir.showLoading()
            mAdapter.refresh()
        }
        mAdapter.onItemClickListener = RecyclerViewHolder.OnItemClickListener { _, item, _ ->
            item as FlowPaper
            // The paper is written to the activity-scoped model before navigating, so the
            // destination can read it.
            flowViewModel.flowPaper.value = item
            nav().navigate(
                DrameRenFragmentDirections.actionDrameRenFragmentToFlowSubjectFragment().also {
                    it.setGradeId(gradeId)
                    it.setPaperId(item.paperId)
                }
            )
        }
        // Only the refresh state drives the overlays. While it is Loading, whatever overlay is
        // already shown stays in place.
        mAdapter.addLoadStateListener { loadStates ->
            when (val refresh = loadStates.refresh) {
                is LoadState.Error -> {
                    mDatabind.refreshLayout.finishRefresh()
                    loadsir.showErrorWithDefaults("加载试卷失败")
                }
                is LoadState.Loading -> {
                }
                is LoadState.NotLoading -> {
                    // A finished load with no items shows the empty page instead of a blank list.
                    if (mAdapter.itemCount < 1) {
                        loadsir.showEmptyWithDefaults()
                    } else {
                        loadsir.showSuccess()
                    }
                    mDatabind.refreshLayout.finishRefresh()
                }
            }
        }
        mDatabind.recyclerView.adapter = mAdapter
        mDatabind.refreshLayout.setOnRefreshListener {
            mAdapter.refresh()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // The list reloads here, and both the local and the shared flag are reset, so one true
        // value causes exactly one refresh.
        if (needsRefresh) {
            mAdapter.refresh()
            paperViewModel.loadingFlag.value = false
            needsRefresh = false
        }
    }
}
