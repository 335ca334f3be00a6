/*
 * Abstract DAO contract for saved search queries: suspend writes (insert, trim, and delete by
 * query text) and a non-suspending Flow of all entries for observers.
 */
package com.elmelix.meestcore.data.local.dao

import kotlinx.coroutines.flow.Flow
import search.SearchHistoryEntity

abstract class SearchHistoryDao {
    abstract suspend fun insert(entity: SearchHistoryEntity)

    // Keeps the newest queries only (the limit is set in TrimSearchHistoryCallable).
    abstract suspend fun trim()

    abstract suspend fun delete(searchQuery: String)

    // Every saved query, newest first.
    abstract fun observeAll(): Flow<List<SearchHistoryEntity>>
}
