/*
 * Gives ParcelDeliveryBinding's untyped views the names and typed operations that the parcel card
 * code uses, by casting on every access. Each cast throws ClassCastException when the view is not
 * a TextView or ParcelDeliveryStatusProgressBar, so these helpers hold only for the layout whose
 * views have those types.
 */
package parcels

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmelix.meesthome.presentation.customView.parcelDeliveryStatus.ParcelDeliveryStatusProgressBar
import ui.binding.ParcelDeliveryBinding

// ParcelDeliveryBinding keeps its views as View because one class serves two layouts; in the
// parcel card (item_parcel, the variant ParcelAdapter binds) they are these typed views.

/** The card's favourite star. */
internal val ParcelDeliveryBinding.ivStar: View get() = image

/** The card's pay button. */
internal val ParcelDeliveryBinding.btnParcelPay: View get() = button

/** A card text: every text field of the card is a TextView. */
internal var View.text: CharSequence?
    get() = (this as TextView).text
    set(value) {
        (this as TextView).text = value
    }

/**
 * Takes a resolved color value, not a color resource id.
 */
internal fun View.setTextColor(color: Int) = (this as TextView).setTextColor(color)

/** The card's delivery progress bar. */
internal fun ViewGroup.setStep(step: Int) = (this as ParcelDeliveryStatusProgressBar).setStep(step)
