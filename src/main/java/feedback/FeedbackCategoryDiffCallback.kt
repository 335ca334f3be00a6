/*
 * Compares feedback categories with equals for both identity and contents, so a category whose
 * fields change counts as a different item and is removed and reinserted rather than updated in
 * place.
 */
package feedback

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi

object FeedbackCategoryDiffCallback : DiffUtil.ItemCallback<FeedbackCategoryDataUi>() {
    override fun areItemsTheSame(oldItem: FeedbackCategoryDataUi, newItem: FeedbackCategoryDataUi) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: FeedbackCategoryDataUi, newItem: FeedbackCategoryDataUi) =
        oldItem == newItem
}
