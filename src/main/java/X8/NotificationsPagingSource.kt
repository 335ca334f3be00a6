/*
 * Serves notification pages from the home repository to the paging library. fetchPage turns an
 * error result into a thrown exception and returns any other result unchanged. Invalidation is
 * passed on to an optional listener.
 */
package X8

import android.accounts.NetworkErrorException
import androidx.paging.PagingState
import com.elmelix.meestcore.data.network.BasePagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.NotificationUIModel
import app.domain7.ErrorResult

class NotificationsPagingSource(
    val repository: HomeRepository
) : BasePagingSource<NotificationUIModel>() {

    // Called each time this source is invalidated.
    var onInvalidated: (() -> Unit)? = null

    init {
        // The lambda reads onInvalidated only when invalidation happens, so a listener set after
        // construction is still called.
        registerInvalidatedCallback { onInvalidated?.invoke() }
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): Any {
        // An ErrorResult with no exception is thrown as a NetworkErrorException that carries its
        // message.
        return when (val result = repository.getNotifications(page = page, perPage = pageSize)) {
            is ErrorResult -> throw result.exception
                ?: NetworkErrorException(result.message)

            else -> result
        }
    }

    // Refreshing reloads the page that holds the anchor item.
    override fun getRefreshKey(state: PagingState<Int, NotificationUIModel>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
