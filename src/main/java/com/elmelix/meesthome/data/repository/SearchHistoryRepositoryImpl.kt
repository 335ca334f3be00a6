/*
 * Stores each search query with the current time as its timestamp, calls the DAO's trim after
 * every insert, deletes entries by their query text and streams the saved queries as strings.
 */
package com.elmelix.meesthome.data.repository

import app.domain5.DeleteStatements
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import search.SearchHistoryEntity

class SearchHistoryRepositoryImpl(
    private val dao: DeleteStatements
) {

    suspend fun add(query: String) {
        dao.insert(SearchHistoryEntity(query, createdAt = System.currentTimeMillis()))
        // Runs after the insert, so trim always sees the new entry.
        dao.trim()
    }

    suspend fun removeById(query: String) {
        dao.delete(query)
    }

    // The saved queries, newest first.
    fun observe(): Flow<List<String>> = dao.observeAll().map { list -> list.map { it.searchQuery } }

}
