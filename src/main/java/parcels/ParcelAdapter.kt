/*
 * Shows a paged list of ParcelUIModel items as rows of one parcel layout, with ParcelDiffCallback
 * deciding how paging updates map onto existing rows. Each holder is created from one shared
 * inflater and then rebound as rows scroll, and binding copies the model's fields straight into
 * the holder's view binding.
 */
package parcels

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import app.ui.dispatch.DispatchFunction
import app.ui.holder2.SelectableViewHolder
import app.feedback3.ParcelActionListener

class ParcelAdapter(context: Context, onItemClick: ParcelActionListener) :
    PagingDataAdapter<ParcelUIModel, SelectableViewHolder>(ParcelDiffCallback) {

    val onItemClick: (ParcelUIModel) -> Unit = onItemClick

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        // Passing the parent with attach set to false gives the row layout params from the
        // RecyclerView without adding it, because the RecyclerView attaches the row itself.
        return SelectableViewHolder(inflater.inflate(
            R.layout.item_parcel,
            parent,
            false,
        ), DispatchFunction(this, 28))
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        val item = getItem(position)

        // A null item, such as a paging placeholder, skips binding, so the holder keeps what it
        // showed before. The parcel label is needed on the pickupTitle line, where the binding's
        // own deliveryDate view would otherwise shadow the model property.
        item?.run parcel@{
            holder.binding.run {
                ivStar.isVisible = isFavourite
                courierName.text = parcelTrackNumber
                trackingNumber.run {
                    trackingNumber.text = parcelStatus
                    setTextColor(ContextCompat.getColor(holder.itemView.context, statusColor))
                }
                progressBar.setStep(parcelStep)
                container.apply {
                    setBackgroundResource(borderDrawableId)
                }
                pickupDate.text = createdDate
                pickupTitle.text = this@parcel.deliveryDate
                deliveryDate.text = from
                deliveryTitle.text = to
                priceLabel.text = hsCodes
                weightLabel.text = senderName
                btnParcelPay.isVisible = false
            }
        }
    }
}
