/*
 * A parcel delivery card whose title comes from the prireToTitle attribute. setData fills the
 * address lines, tracking number and carrier logo, hides empty fields and sets top margins to suit
 * the fields that remain visible. Tapping the tracking number passes its current text to
 * onCopyTrackNumberClick.
 */
package com.elmelix.meesthome.presentation.customView.prireTo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.prireTo.ParcelDeliveryDetailsDataUi
import app.ui.util.viewSafeClick
import viewbindings.ParcelDetailsViewBinding

class ParcelDeliveryDetailsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val binding = ParcelDetailsViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
        if (isInEditMode) return@apply

        context.theme.obtainStyledAttributes(attrs, R.styleable.prireToAttrs, 0, 0).run {
            // A missing attribute yields an empty title rather than null.
            title.text = getString(R.styleable.prireToAttrs_prireToTitle) ?: ""

            recycle()
        }

        // The callback is read at tap time, so it can be assigned after construction; while it is
        // null, a tap does nothing.
        trackingNumber.viewSafeClick { onCopyTrackNumberClick?.invoke(trackingNumber.text.toString()) }
    }

    fun setData(data: ParcelDeliveryDetailsDataUi) {
        binding.apply {
            cityZip.text = data.cityZip
            destination.text = data.destination
            destination.isVisible = data.destination.isNotEmpty()
            // A null workTime or trackingNumber leaves the old text in place, but the view is
            // hidden just below.
            data.workTime?.let { workTime.text = it }
            workTime.isVisible = data.workTime.isNullOrEmpty().not()
            address.text = data.address
            address.isVisible = data.address.isNotEmpty()
            data.trackingNumber?.let { trackingNumber.text = it }
            trackingNumber.isVisible = data.trackingNumber.isNullOrEmpty().not()

            Glide.with(context)
                .load(data.deliveryLogo)
                .into(logo)

            (workTime.layoutParams as MarginLayoutParams).also { params ->
                params.topMargin = if (destination.visibility == VISIBLE) {
                    // workTime is spaced by margin_xxs only when a destination is visible above
                    // it; otherwise it sits flush at the top.
                    resources.getDimensionPixelSize(R.dimen.margin_xxs)
                } else {
                    0
                }
                workTime.layoutParams = params
            }

            (address.layoutParams as MarginLayoutParams).also { params ->
                val spaceBetweenWorkTimeAndAddress = workTime.isVisible || destination.isVisible
                // For example, an empty destination and a null workTime give the address a zero
                // top margin; if either one is shown, the address gets margin_xs.
                params.topMargin = if (spaceBetweenWorkTimeAndAddress) {
                    resources.getDimensionPixelSize(R.dimen.margin_xs)
                } else {
                    0
                }
                address.layoutParams = params
            }
        }
    }

    var onNavigateMapClick: ((String) -> Unit)? = null
    var onCopyTrackNumberClick: ((String) -> Unit)? = null
}
