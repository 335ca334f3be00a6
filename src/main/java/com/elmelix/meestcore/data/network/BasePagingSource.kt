package com.elmelix.meestcore.data.network

import androidx.paging.PagingSource
import app.domain7.SuccessResult

/**
 * PagingSource base class for paginated network requests.
 */

abstract class BasePagingSource<T : Any> : PagingSource<Int, T>() {

    // Notified with any exception thrown while loading a page
    var errorHandler: ((Exception) -> Unit)? = null

    /**
     * implemented by a child class to load one page of data
     */
    abstract suspend fun fetchPage(page: Int, pageSize: Int): Any

    /**
     * overridden function from [super].
     * Loads the requested page; on failure notifies [errorHandler] and returns an error result
     */
    override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, T> {
        return try {
            // Paging starts at page 1 when no key is given, so the first page has no previous key.
            val page = params.key ?: 1
            val pageSize = 15

            // A result that is not Success fails this cast and is reported through the catch below
            // as an error.
            val result = (fetchPage(page, pageSize) as SuccessResult).data as List<T>

            // An empty page ends paging; a short but non-empty page still requests the next one.
            val nextKey = if (result.isEmpty()) null else page + 1
            val prevKey = if (page > 1) page - 1 else null
            PagingSource.LoadResult.Page(
                data = result,
                prevKey = prevKey,
                nextKey = nextKey,
                itemsBefore = Int.MIN_VALUE,
                itemsAfter = Int.MIN_VALUE
            )
        } catch (e: Exception) {
            // The handler runs before the error result is returned, and is skipped if unset.
            errorHandler?.invoke(e)
            PagingSource.LoadResult.Error(e)
        }
    }
}
