/*
 * Pages through the paper list of one grade, fetched from the remote API with 1-based page numbers
 * as keys, turning any thrown exception into a load error.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.vellarex.app.data.model.bean.drameren.FlowPaper
import app.network.api.DrameRenApiProvider

class FlowChildDataSource(private val gradeId: Int) : PagingSource<Int, FlowPaper>() {
    override fun getRefreshKey(state: PagingState<Int, FlowPaper>): Int? =
        state.anchorPosition?.let { anchor ->
            val anchorPage = state.closestPageToPosition(anchor)
            // Restores the page nearest the anchor: a previous key of 2 gives 3, otherwise a next
            // key of 4 gives 3.
            if (anchorPage?.prevKey != null) anchorPage.prevKey!! + 1
            else state.closestPageToPosition(anchor)?.nextKey?.let { it - 1 }
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FlowPaper> {
        return try {
            val page = params.key ?: 1
            val data = DrameRenApiProvider.getDrameRenApi().getGradeAlbums(page, params.loadSize, gradeId)
            // Page 1 gets no previous key, and an empty result gets no next key, which ends
            // appending.
            LoadResult.Page(data.body.papers, if (page <= 1) null else (page - 1), if (data.body.papers.isEmpty()) null else (page + 1))
        } catch (t: Exception) {
            LoadResult.Error(t)
        }
    }

}
