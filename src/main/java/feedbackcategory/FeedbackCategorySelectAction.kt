/*
 * Configures a ResultBuilder so its success value is stored in the view model's categoryLiveData.
 */
package feedbackcategory

import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi
import usecase.ResultBuilder

// kind 0: the category list built by ApiCallManager goes to the dialog
class FeedbackCategorySelectAction(
    private val viewModel: ChooseFeedbackCategoryViewModel,
    private val kind: Int
) : (ResultBuilder<Any?>) -> Unit {

    override fun invoke(builder: ResultBuilder<Any?>) {
        when (kind) {
            else -> builder.onSuccess {
                // Only the List cast is checked: a non-list throws ClassCastException, and the
                // elements are not checked until they are read.
                @Suppress("UNCHECKED_CAST")
                viewModel.categoryLiveData.value = it as List<FeedbackCategoryDataUi>
            }
        }
    }
}
