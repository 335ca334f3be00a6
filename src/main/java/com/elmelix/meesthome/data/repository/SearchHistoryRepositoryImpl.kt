package com.elmelix.meesthome.data.repository

import app.domain5.DeleteStatements
import q6.ListItemWrapper

class SearchHistoryRepositoryImpl(
    private val dao: DeleteStatements
) {

    suspend fun add(query: String) {
        // Timestamp is wall-clock milliseconds taken at insert time.
        dao.insert(ListItemWrapper(query, timestamp = System.currentTimeMillis()))
        // Trim runs after the insert so the new entry counts toward whatever trim keeps.
        dao.trim()
    }

}
