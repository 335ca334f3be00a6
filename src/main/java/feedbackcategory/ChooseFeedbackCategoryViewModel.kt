/*
 * View model of the category dialog; FeedbackCategorySelectAction stores each successful result
 * from its callbacks in categoryLiveData.
 */
package feedbackcategory

import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import app.usecase.feedback.ApiCallManager
import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi

class ChooseFeedbackCategoryViewModel(val apiCallManager: ApiCallManager) : BaseViewModel() {

    // the categories, the one chosen before marked
    val categoryLiveData = SingleEventLiveData<List<FeedbackCategoryDataUi>>()
}
