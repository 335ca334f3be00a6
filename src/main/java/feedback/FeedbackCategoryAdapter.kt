/*
 * Lists feedback categories by reusing the delivery-option row layout and view holder: each row
 * shows the category content as text and shows its icon only when the category is checked. List
 * updates are diffed with FeedbackCategoryDiffCallback, and a tap reports the category at that
 * holder's position to onItemClick.
 */
package feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter

import app.deliveryoptions.adapter.DeliveryOptionViewHolder

import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi

class FeedbackCategoryAdapter(
    context: Context,
    private val onItemClick: (item: FeedbackCategoryDataUi) -> Unit
) : ListAdapter<FeedbackCategoryDataUi, DeliveryOptionViewHolder>(FeedbackCategoryDiffCallback) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: DeliveryOptionViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.binding) {
            text.text = item.content
            icon.isVisible = item.isChecked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryOptionViewHolder =
        DeliveryOptionViewHolder(
            inflater.inflate(R.layout.item_delivery_option, parent, false),
            onItemClick = { onItemClick(getItem(it as Int)) }
        )
}
