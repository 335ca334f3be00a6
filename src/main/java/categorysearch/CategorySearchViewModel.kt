/*
 * Holds the state of a category search. searchCategory stores the query on the use case and runs
 * it with a callback that writes results into searchResults, which uiState exposes as LiveData.
 * events carries a chosen category once.
 */
package categorysearch

import kotlinx.coroutines.Job

import androidx.lifecycle.asLiveData

import app.presentation.base.BaseViewModel

import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestcreateparcel.domain.usecase.SearchCategoryUseCase
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.CategorySearchResultUI

import app.ui.util.SingleEventLiveData

import mapping.FlowWrapper

import kotlinx.coroutines.flow.MutableStateFlow

class CategorySearchViewModel(
    val searchCategoryUseCase: SearchCategoryUseCase
) : BaseViewModel() {

    var searchJob: Job? = null
    /**
     * Starts as null before any result is published.
     */
    val searchResults = MutableStateFlow<CategorySearchResultUI?>(null)
    val uiState = FlowWrapper(searchResults, 1).asLiveData()
    val events: SingleEventLiveData<CategoryUI> = SingleEventLiveData()

    /** Looks the typed text up among the goods categories; the answer goes to searchResults. */
    fun searchCategory(query: String) {
        searchCategoryUseCase.categoryQuery = query
        searchCategoryUseCase.execute(CategorySearchCallback(this, 0))
    }

}
