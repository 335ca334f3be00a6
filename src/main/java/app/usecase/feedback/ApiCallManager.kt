/*
 * Builds the feedback category list from the provider and marks as checked the first category
 * whose content matches targetContent, ignoring case.
 */
package app.usecase.feedback

import app.feedback.FeedbackCategoryProvider

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi

class ApiCallManager(private val provider: FeedbackCategoryProvider) : BaseUseCase<Any?>() {
    var targetContent: String? = null
    override suspend fun executeOnBackground(): List<FeedbackCategoryDataUi> {
        var items = provider.buildCategories()
        var selectedItem = provider.buildCategories().indexOfFirst { it.content.equals(targetContent, ignoreCase = true) }
        // An index of -1 means no match, so the list is returned unchanged.
        if (selectedItem != -1) {
            items[selectedItem] = items[selectedItem].copy(isChecked = true)
        }
        return items
    }
}
