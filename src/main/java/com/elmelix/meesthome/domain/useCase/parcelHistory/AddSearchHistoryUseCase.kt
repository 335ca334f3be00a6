/*
 * Adds a query to the search history repository. setQuery must run before execution, otherwise
 * executeOnBackground throws IllegalStateException and nothing is added.
 */
package com.elmelix.meesthome.domain.useCase.parcelHistory

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.SearchHistoryRepositoryImpl

class AddSearchHistoryUseCase(
    private val repository: SearchHistoryRepositoryImpl
) : BaseUseCase<Any?>() {

    private var query: String? = null

    fun setQuery(query: String) {
        this.query = query
    }

    override suspend fun executeOnBackground() {
        repository.add(query ?: throw IllegalStateException("Required value was null."))
    }
}
