/*
 * Shows a paged list of papers for one grade, subject and class, and opens a statistics screen for
 * the tapped paper. `initView` reads the ids that `newInstance` stores in the arguments, builds
 * the adapter and ties its load states to the LoadSir placeholder and the pull-to-refresh header.
 * `createObserver` builds the `Pager` once into the view model and sends its pages to the adapter.
 * A shared activity view model's `loadingFlag` marks the list stale, and `onResume` then reloads
 * it and clears the flag. A pen connection change reloads the list at once.
 */
package com.vellarex.app.ui.fragment.drameren.ordinary

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.viewmodel.appViewModel
import app.viewmodel.state.PaperDataSourceFactory
import com.kingja.loadsir.core.LoadService
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.drameren.Paper
import com.vellarex.app.databinding.FragmentPaperItemListBinding
import com.vellarex.app.ui.adapter.PaperItemRecyclerViewAdapter
import com.vellarex.app.ui.base.BaseDrameRenFragment
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections
import com.vellarex.app.viewmodel.state.PaperItemViewModel
import com.vellarex.app.viewmodel.state.PaperViewModel
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import me.hgj.jetpackmvvm.ext.nav
import app.utils.AppUtils.showEmptyWithDefaults
import app.utils.AppUtils.showErrorWithDefaults
import app.utils.AppUtils.showLoading
import app.utils.AppUtils.showLoadingIn
import kotlinx.coroutines.flow.collectLatest

class PaperItemFragment :
    BaseDrameRenFragment<PaperItemViewModel, FragmentPaperItemListBinding>() {

    companion object {
        private val TAG = PaperItemFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(gradeId: Int, subjectId: Int, classId: Int): PaperItemFragment {
            val fragment = PaperItemFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in `initView`.
            bundle.putInt("grade-id", gradeId)
            bundle.putInt("subject-id", subjectId)
            bundle.putInt("class-id", classId)
            fragment.arguments = bundle
            return fragment
        }
    }

    var gradeId: Int = 0

    var subjectId: Int = 0

    var classId: Int = 0

    private val paperViewModel by activityViewModels<PaperViewModel>()

    private var needsRefresh = false

    private var pagerCreated = false

    private lateinit var loadService: LoadService<Any>

    private lateinit var adapter: PaperItemRecyclerViewAdapter


    override fun initView(savedInstanceState: Bundle?) {
        // With no arguments, all three ids stay 0.
        arguments?.let {
            gradeId = it.getInt("grade-id")
            subjectId = it.getInt("subject-id")
            classId = it.getInt("class-id")
        }
        adapter = PaperItemRecyclerViewAdapter(requireContext())
        // The retry callback reads `loadService`, so it relies on being called only after this
        // assignment has finished.
        loadService = mDatabind.refreshLayout.showLoadingIn {
            loadService.showLoading()
            adapter.refresh()
        }
        adapter.onItemClickListener =
            RecyclerViewHolder.OnItemClickListener<Paper> { _, paper, _ ->
                val action =
                    DrameRenFragmentDirections.actionDrameRenFragmentToStatisticsFragment()
                action.setClassId(classId)
                action.setPaperId(paper.paperId)
                action.setSubjectId(subjectId)
                nav().navigate(action)
            }
        adapter.addLoadStateListener {
            // Only the refresh state is handled, so loading or failing a later page does not
            // change the placeholder.
            when (it.refresh) {
                is LoadState.Loading -> mDatabind.refreshLayout.autoRefreshAnimationOnly()
                is LoadState.NotLoading -> {
                    // The item count is checked once the refresh has finished, so a first page
                    // with zero papers shows the empty page instead of an empty list.
                    if (adapter.itemCount < 1) loadService.showEmptyWithDefaults()
                    else loadService.showSuccess()
                    mDatabind.refreshLayout.finishRefresh()
                }
                is LoadState.Error -> {
                    mDatabind.refreshLayout.finishRefresh()
                    loadService.showErrorWithDefaults("加载试卷失败")
                }
            }
        }
        mDatabind.recyclerView.adapter = adapter
        mDatabind.refreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
    }

    override fun createObserver() {
        super.createObserver()
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Page size 10 with prefetch distance 50; the first load is one page too, as the
            // server pages by number. cachedIn keeps loaded pages in the view model scope, so a
            // recreated view reuses them instead of reloading.
            if (!pagerCreated) mViewModel.pagingFlow = Pager(PagingConfig(10, 50, initialLoadSize = 10)) {
                // This lambda runs again on every refresh, so each load reads the current ids and
                // pattern, and the `!!` throws if `smartPanPattern` is null at that moment.
                PaperDataSourceFactory(
                    gradeId,
                    subjectId,
                    classId,
                    appViewModel.smartPanPattern.value!!
                ).invoke()
            }.flow.cachedIn(mViewModel.viewModelScope)
            // On a new view of the same fragment instance, this flag stops a second `Pager` from
            // replacing the cached flow.
            pagerCreated = true

            // `collectLatest` abandons submitting an older `PagingData` as soon as a newer one
            // arrives.
            mViewModel.pagingFlow.collectLatest { adapter.submitData(it) }
        }
        paperViewModel.loadingFlag.observe(viewLifecycleOwner) {
            // Only true is recorded, so a later false, such as the one `onResume` writes, cannot
            // cancel a pending reload.
            if (it) needsRefresh = it
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            adapter.refresh()
            // Resetting the shared flag lets the next true mark the list stale again.
            paperViewModel.loadingFlag.value = false
            needsRefresh = false
        }
    }

    override fun lazyLoadData() {
    }

    override fun setPenConnected(isConnected: Boolean) {
        // The `isConnected` value is not read, so both connecting and disconnecting reload the
        // list with the loading page shown.
        loadService.showLoading()
        adapter.refresh()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_paper_item_list
    }

}
