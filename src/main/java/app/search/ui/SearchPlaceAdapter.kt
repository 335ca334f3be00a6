/*
 * Lists place search results as single-text rows showing each result's full text. A click on a row
 * maps its position back to the result and passes that result to the callback.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import app.adapters.AddressViewHolder
import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.SearchPlaceUI

class SearchPlaceAdapter(
    context: FragmentActivity,
    val onItemClick: (SearchPlaceUI) -> Unit
) : ListAdapter<SearchPlaceUI, AddressViewHolder>(SearchPlaceDiffCallback) {

    val layoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(
        holder: AddressViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        with(holder.binding) {
            textView.text = item.fullText
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddressViewHolder {
        val layout = R.layout.address
        val view = layoutInflater.inflate(layout, parent, false)
        // getItem uses the holder's position at click time, so the callback receives the item
        // currently shown in that row.
        return AddressViewHolder(view) { onItemClick(getItem(it)) }
    }
}
