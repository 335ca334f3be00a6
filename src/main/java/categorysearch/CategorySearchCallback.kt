/*
 * Handles the callbacks of a category search for the view model. Kind 0 points a result builder's
 * success and error hooks at new instances of kinds 1 and 2. Those publish the found categories or
 * pass the exception on to error handling.
 */
package categorysearch

import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.CategorySearchResultUI

import usecase.ResultBuilder

// kind selects which of the view model's callbacks this instance performs.
class CategorySearchCallback(
    private val viewModel: CategorySearchViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?): Unit = when (kind) {
        0 -> {
            val resultBuilder = p0 as ResultBuilder<Any?>
            resultBuilder.apply {
                onSuccess = CategorySearchCallback(viewModel, 1)
                onError = CategorySearchCallback(viewModel, 2)
            }
            Unit
        }
        1 -> {
            val categories = p0 as List<CategoryUI>
            // Marks the result as searched, so an empty list shows the empty state rather than the
            // hint.
            viewModel.searchResults.value = CategorySearchResultUI(categories, true)
            Unit
        }
        else -> {
            val error = p0 as Exception
            viewModel.handleError(error)
            Unit
        }
    }
}
