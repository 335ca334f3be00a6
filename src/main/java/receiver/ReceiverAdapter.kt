/*
 * Shows paged ReceiverUI items in a list, inflating list_item_person for each row and binding
 * seven text fields. Each text view is hidden with GONE when its value is empty, so a row shows
 * only the fields that have content. The holder reports a click as a position, and the adapter
 * looks up that item and passes it to clickListener. Items are compared with ReceiverDiffCallback.
 */
package receiver

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import viewholder.ReceiverViewHolder

import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI

class ReceiverAdapter(context: Context) :
    PagingDataAdapter<ReceiverUI, ReceiverViewHolder>(ReceiverDiffCallback) {
    private val inflater = LayoutInflater.from(context)
    /**
     * Set by the owner after construction, and clicks are ignored while it is null.
     */
    var clickListener: ((ReceiverUI) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiverViewHolder {
        val view = inflater.inflate(R.layout.list_item_person, parent, false)
        // The lambda gets a position from the holder and looks up the item only when the click
        // happens, not when the row is bound.
        return ReceiverViewHolder(view) {
            clickListener?.invoke(getItem(it)!!)
        }
    }

    override fun onBindViewHolder(holder: ReceiverViewHolder, position: Int) {
        val obj = getItem(position)
        // When getItem returns null, which is a placeholder when placeholders are enabled, nothing
        // is bound.
        obj?.let {

            holder.binding.tvFullName.text = obj.fullName
            // Text and visibility are both set on every bind because recycled holders keep earlier
            // state; for example, an empty phone hides tvPhone even if a previous row showed it.
            holder.binding.tvFullName.visibility =
                if (obj.fullName.isNotEmpty()) View.VISIBLE else View.GONE

            holder.binding.tvPhone.text = obj.phone
            holder.binding.tvPhone.visibility = if (obj.phone.isNotEmpty()) View.VISIBLE else View.GONE

            holder.binding.tvEmail.text = obj.email
            holder.binding.tvEmail.visibility = if (obj.email.isNotEmpty()) View.VISIBLE else View.GONE

            holder.binding.tvFullStreet.text = obj.fullStreet
            holder.binding.tvFullStreet.visibility = if (obj.fullStreet.isNotEmpty()) View.VISIBLE else View.GONE

            holder.binding.tvCityCountryZip.text = obj.cityCountryZip
            holder.binding.tvCityCountryZip.visibility =
                if (obj.cityCountryZip.isNotEmpty()) View.VISIBLE else View.GONE

            holder.binding.tvCountry.text = obj.country
            holder.binding.tvCountry.visibility = if (obj.country.isNotEmpty()) View.VISIBLE else View.GONE

            holder.binding.tvNote.text = obj.note
            holder.binding.tvNote.visibility = if (obj.note.isNotEmpty()) View.VISIBLE else View.GONE
        }

    }

}
