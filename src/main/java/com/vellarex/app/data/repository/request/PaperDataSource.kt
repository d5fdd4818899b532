/*
 * Pages through papers for one paper type, subject and grade, fetching one page per load from the
 * remote API, with page numbers starting at 1 as keys.
 */
package com.vellarex.app.data.repository.request

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.network.api.DrameRenApiProvider
import app.viewmodel.AppViewModels
import com.vellarex.app.data.model.bean.drameren.Paper

class PaperDataSource(
    private val paperType: Int,
    private val subjectId: Int,
    private val gradeId: Int,
    isOnlyEdu: Boolean
) : PagingSource<Int, Paper>() {

    override fun getRefreshKey(state: PagingState<Int, Paper>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // Rebuilds the key of the page nearest the anchor from its neighbours: prevKey 2 gives 3,
        // and with no prevKey, nextKey 4 also gives 3.
        return anchorPage?.prevKey?.plus(1)
            ?: anchorPage?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Paper> {
        return try {
            // 当前处于第几页，从 1 开始
            val page = params.key ?: 1
            // 每页多少条数据
            val pageSize = params.loadSize
            // The last argument is 1 when the shared smartPanPattern value is true and 0
            // otherwise; a null value throws and is returned as LoadResult.Error below.
            val papers = DrameRenApiProvider.getDrameRenApi()
                .getPapers(page, pageSize, paperType, subjectId, gradeId, if (AppViewModels.getAppViewModel().smartPanPattern.value!!) 1 else 0).body.papers
            val preKey = if (page > 1) page - 1 else null
            // An empty page yields no next key, which ends paging.
            val nextKey = if (papers.isNotEmpty()) page + 1 else null
            LoadResult.Page(papers, preKey, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
