/*
 * Builds the fixed set of five feedback categories that a user can pick from. Each category pairs
 * a localized label, read through ResourceProvider, with a constant apiKey string. Every category
 * starts unchecked. Each call creates new item objects and a new list, so one caller's changes
 * never reach another caller's list.
 */
package app.feedback

import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi
import com.elmelix.meestcore.common.utils.ResourceProvider

class FeedbackCategoryProvider(private val resourceProvider: ResourceProvider) {

    /**
     * List order follows the array order, so "other" is always the last entry.
     */
    fun buildCategories(): ArrayList<FeedbackCategoryDataUi> {
        val categories = arrayOf(
                FeedbackCategoryDataUi(
                        content = resourceProvider.getString(R.string.TheWrongNNPDeliveryTariffWasSelectedWhenPlacingTheOrderLongTertDeliverDeliver),
                        isChecked = false,
                        apiKey = "long_term_delivery"
                ),
                FeedbackCategoryDataUi(
                        content = resourceProvider.getString(R.string.IncorrectCallbackRefusalCaseWhenTheOrderWasCollectedByTheCompanysCourierError),
                        isChecked = false,
                        apiKey = "poor_quality_service"
                ),
                FeedbackCategoryDataUi(
                        content = resourceProvider.getString(R.string.NotAllProductsFromTheOldStoreHaveBeenMovedInTheNewStore),
                        isChecked = false,
                        apiKey = "changing_branch"
                ),
                FeedbackCategoryDataUi(
                        content = resourceProvider.getString(R.string.TechnicalProblemsOutsideNNP),
                        isChecked = false,
                        apiKey = "technical_problems"
                ),
                FeedbackCategoryDataUi(
                        content = resourceProvider.getString(R.string.Another),
                        isChecked = false,
                        apiKey = "other"
                )
        )
        // asList only wraps the fixed-size array, and ArrayList copies it into a list that can be
        // resized.
        return ArrayList(categories.asList())
    }
}
