/*
 * Function object handing a category list to the dialog's adapter, whose submitList diffs it
 * against the rows already shown.
 */
package feedbackcategory

import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.dialog.ChooseFeedbackCategoryBottomDialog

// kind 0: shows the categories in the dialog's list
class FeedbackCategoryClickListener(
    private val dialog: ChooseFeedbackCategoryBottomDialog,
    private val kind: Int
) : (List<FeedbackCategoryDataUi>) -> Unit {

    override fun invoke(categories: List<FeedbackCategoryDataUi>) {
        // Every kind, 0 included, reaches the else branch.
        when (kind) {
            else -> dialog.adapter.submitList(categories)
        }
    }
}
