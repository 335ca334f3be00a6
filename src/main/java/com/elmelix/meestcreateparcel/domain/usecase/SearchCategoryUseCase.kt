package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestcreateparcel.domain.repository.ParcelRepository

class SearchCategoryUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<List<CategoryUI>>() {
    var categoryQuery: String? = null

    override suspend fun executeOnBackground(): List<CategoryUI> {
        // An empty query passes the check and is sent to the repository unchanged.
        val categoryQuery = checkNotNull(this.categoryQuery)
        val result = repository.searchCategory(categoryQuery)
        if (result is ResultObject.Error) {
            throw handleError(result)
        }
        // Reaching here assumes that only Error and Success results exist.
        return (result as ResultObject.Success<List<CategoryUI>>).data
    }
}
