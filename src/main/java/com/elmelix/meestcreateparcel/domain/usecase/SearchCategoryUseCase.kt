/*
 * Searches goods categories for the query text through the repository. It throws via
 * extractException on an ErrorResult and otherwise returns the success payload as a CategoryUI
 * list. categoryQuery must be set before running, or checkNotNull throws IllegalStateException.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import repository.ParcelRepository

class SearchCategoryUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<List<CategoryUI>>() {
    var categoryQuery: String? = null

    override suspend fun executeOnBackground(): List<CategoryUI> {
        val categoryQuery = checkNotNull(this.categoryQuery)
        val result = repository.searchCategory(categoryQuery)
        if (result is ErrorResult) {
            throw extractException(result)
        }
        return ((result as SuccessResult).data as List<CategoryUI>)
    }
}
