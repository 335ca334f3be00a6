/*
 * Compares search places by equals for both identity and content, so any change replaces the row.
 */
package app.search.ui

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meestcore.domain.model.SearchPlaceUI

object SearchPlaceDiffCallback : DiffUtil.ItemCallback<SearchPlaceUI>() {

    override fun areItemsTheSame(oldItem: SearchPlaceUI, newItem: SearchPlaceUI): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: SearchPlaceUI, newItem: SearchPlaceUI): Boolean =
        oldItem.equals(newItem)
}
