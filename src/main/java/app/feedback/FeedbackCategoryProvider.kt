package app.feedback

import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi
import com.elmelix.meestcore.common.utils.ResourceProvider

class FeedbackCategoryProvider(private val resourceProvider: ResourceProvider) {

    /**
     * Returns a new mutable list on every call, so one caller's changes never reach another call's
     * result.
     */
    fun buildCategories(): ArrayList<FeedbackCategoryDataUi> {
        // Every category starts with correctCategory false. The codes are fixed strings that do
        // not depend on the localized text read from resources.
        val categories = arrayOf(
                FeedbackCategoryDataUi(
                        category = resourceProvider.getString(R.string.TheWrongNNPDeliveryTariffWasSelectedWhenPlacingTheOrderLongTertDeliverDeliver),
                        correctCategory = false,
                        code = "long_term_delivery"
                ),
                FeedbackCategoryDataUi(
                        category = resourceProvider.getString(R.string.IncorrectCallbackRefusalCaseWhenTheOrderWasCollectedByTheCompanysCourierError),
                        correctCategory = false,
                        code = "poor_quality_service"
                ),
                FeedbackCategoryDataUi(
                        category = resourceProvider.getString(R.string.NotAllProductsFromTheOldStoreHaveBeenMovedInTheNewStore),
                        correctCategory = false,
                        code = "changing_branch"
                ),
                FeedbackCategoryDataUi(
                        category = resourceProvider.getString(R.string.TechnicalProblemsOutsideNNP),
                        correctCategory = false,
                        code = "technical_problems"
                ),
                FeedbackCategoryDataUi(
                        category = resourceProvider.getString(R.string.Another),
                        correctCategory = false,
                        code = "other"
                )
        )
        // The array is copied into an ArrayList because asList gives only a fixed-size view backed
        // by the array.
        return ArrayList(categories.asList())
    }
}
