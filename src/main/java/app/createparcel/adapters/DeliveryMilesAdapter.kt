/*
 * Shows first-mile and last-mile delivery options as cards with a logo, a title, a rate text and a
 * marker that is visible only on the selected option. Every row uses the same layout and
 * MileOptionViewHolder. Binding branches on whether the item is a DeliveryMiles.LastMileUi or a
 * DeliveryMiles.FirstMileUi. DeliveryDiffCallback.MILES_CARD_CALLBACK compares items, so new data
 * reaches the rows through submitList.
 */
package app.createparcel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.dispatch.DispatchFunction
import app.binding.TwoImagesTwoTextsBinding
import deliveryOptions.MileOptionViewHolder
import utils.DimenUtils.dpToPx

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles

internal class DeliveryMilesAdapter(
    context: Context,
    val onSelectedLastMileCallback: (Any?) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DeliveryDiffCallback.MILES_CARD_CALLBACK
) {
    /**
     * Created once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast and the item cast below throw ClassCastException if a holder or item of
        // another type reaches this adapter. Any other DeliveryMiles subtype falls through both
        // branches and binds nothing.
        holder as MileOptionViewHolder
        val item = getItem(position) as DeliveryMiles
        // The holder's spacing sets the logo's target height to dpToPx(spacing) pixels, while the
        // width stays at the image's original size.
        val spacing: Int = holder.spacing
        val binding: TwoImagesTwoTextsBinding = holder.binding

        if (item is DeliveryMiles.LastMileUi) {
            binding.run {
                (name as TextView).text = item.agentNamePrice

                // Glide is tied to the row's context, so the load follows that context's
                // lifecycle, and the placeholder shows until the logo arrives.
                Glide.with((root as ConstraintLayout).context)
                    .load(item.smallLogoImage)
                    .override(Target.SIZE_ORIGINAL, dpToPx(spacing))
                    .placeholder(2131165655)
                    .into(logo as ImageView)

                (arrow as ImageView).visibility =
                    if (item.isSelected) View.VISIBLE else View.GONE
                (rate as TextView).text = item.rateText
            }
        } else if (item is DeliveryMiles.FirstMileUi) {
            // The first-mile title joins the service name and the price delta: name "Courier" with
            // delta "+5" gives "Courier (+5)". The rest matches the last-mile branch.
            binding.run {
                (name as TextView).text =
                    "${item.firstMileServiceName} (${item.deltaPrice})"

                Glide.with((root as ConstraintLayout).context)
                    .load(item.smallLogoImage)
                    .override(Target.SIZE_ORIGINAL, dpToPx(spacing))
                    .placeholder(2131165655)
                    .into(logo as ImageView)

                (arrow as ImageView).visibility =
                    if (item.isSelected) View.VISIBLE else View.GONE
                (rate as TextView).text = item.rateText
            }
        }
    }

    /**
     * viewType is ignored, so every row gets the same layout; with attachToRoot false,
     * RecyclerView attaches the view itself later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MileOptionViewHolder(
            inflater.inflate(
                2131493022,
                parent,
                false,
            ),
            DispatchFunction(this, 4),
        )
}
