/*
 * Shows one parcel in a list row. The init block wires the click and long-click handlers once per
 * holder. bind() runs on every reuse and copies each field of a ParcelUIModel into the bound
 * views. The last bound model is kept in model, where code holding this holder, such as the
 * listeners it builds, can read it.
 */
package app.parcel.list

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ViewUtils
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.presentation.customView.parcelDeliveryStatus.ParcelDeliveryStatusProgressBar
import androidx.core.content.ContextCompat
import ui.binding.ParcelDeliveryBinding

class ParcelViewHolder(
    itemView: View,
    val onItemClick: Function1<*, *>,
    val onLongClick: Function1<*, *>,
    val onPayClick: Function1<*, *>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until bind is first called.
     */
    var model: ParcelUIModel? = null

    /**
     * Created once from the item view and reused by every bind, so views are not looked up again
     * on each recycle.
     */
    val binding = ParcelDeliveryBinding.bind(itemView)

    init {
        val container = binding.container as FrameLayout
        // Container and button share ItemClickListener and are told apart by selector 0 for the
        // container and 1 for the button.
        ViewUtils.setOnClick(
            container,
            ItemClickListener(this, 0)
        )
        container.setOnLongClickListener(ItemLongClickListener(this))
        val button = binding.button
        ViewUtils.setOnClick(
            button,
            ItemClickListener(this, 1)
        )
    }

    fun bind(model: ParcelUIModel, canShowButton: Boolean) {
        this.model = model
        val binding = this.binding
        // Visibility is set in both directions on each bind, because a recycled row keeps whatever
        // state the previous model left.
        binding.image.visibility = if (model.isFavourite) View.VISIBLE else View.GONE
        (binding.weightLabel as TextView).text = model.parcelTrackNumber
        val tvStatus = binding.courierName as TextView
        tvStatus.text = model.parcelStatus
        (binding.progressBar as ParcelDeliveryStatusProgressBar).setStep(model.parcelStep)
        (binding.container as FrameLayout).setBackgroundResource(model.borderDrawableId)
        (binding.pickupTitle as TextView).text = model.createdDate
        (binding.pickupDate as TextView).text = model.deliveryDate
        (binding.deliveryTitle as TextView).text = model.from
        (binding.priceLabel as TextView).text = model.to
        val tvHsCodes = binding.deliveryDate as TextView
        tvHsCodes.text = model.hsCodes
        // An empty hs codes string collapses the view instead of leaving a blank gap.
        tvHsCodes.visibility = if (model.hsCodes.isNotEmpty()) View.VISIBLE else View.GONE
        (binding.trackingNumber as TextView).text = model.senderName
        // statusColor is a color resource id and is resolved against the item's context here, not
        // a ready color value.
        tvStatus.setTextColor(ContextCompat.getColor(itemView.context, model.statusColor))
        val button = binding.button
        // All three conditions must hold. For example, canShowButton true and shouldShowButton
        // true with buttonText "" still gives GONE.
        button.visibility =
            if (canShowButton && model.shouldShowButton && model.buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        button.text = model.buttonText
    }
}
