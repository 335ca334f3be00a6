/*
 * Deletes a search-history entry by passing the query string to removeById, so the query itself
 * acts as the entry's id. setQuery must run first, or execution throws IllegalStateException.
 */
package com.elmelix.meesthome.domain.useCase.parcelHistory

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.SearchHistoryRepositoryImpl

class RemoveSearchHistoryUseCase(
    private val repository: SearchHistoryRepositoryImpl
) : BaseUseCase<Any?>() {

    private var query: String? = null

    fun setQuery(query: String) {
        this.query = query
    }

    override suspend fun executeOnBackground() {
        repository.removeById(query ?: throw IllegalStateException("Required value was null."))
    }
}
