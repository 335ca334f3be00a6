package sources

import android.accounts.NetworkErrorException
import androidx.paging.PagingState
import app.domain7.ErrorResult
import com.elmelix.meestcore.data.network.BasePagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI

/**
 * Pages of the user's saved receivers, filtered by the parcel's country (articleId) and
 * post code (articleTitle) when the create-parcel wizard asks for them.
 */
class ReceiversPagingSource(
    val repository: HomeRepository
) : BasePagingSource<ReceiverUI>() {

    var articleId: String? = null
    var articleTitle: String? = null

    override suspend fun fetchPage(page: Int, pageSize: Int): Any =
        when (val result = repository.getReceiversList(
            page = page,
            perPage = pageSize,
            sortBy = articleId,
            search = articleTitle,
        )) {
            is ErrorResult -> throw result.exception
                ?: NetworkErrorException(result.message)

            else -> result
        }

    override fun getRefreshKey(state: PagingState<Int, ReceiverUI>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
