/*
 * Applies the expanded or collapsed state to a status-history view's bindings, with type choosing
 * the target. Type 0 turns the arrow and shows or hides the history list and the full-history
 * label, and any other type toggles only the delivery-date row.
 */
package app.parcel.details2

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.elmelix.meesthome.presentation.customView.prireTo.statusHistory.PrireToStatusHistoryView

class StatusHistoryAnimator(
    private val view: PrireToStatusHistoryView,
    private val type: Int
) : (Boolean) -> Unit {

    override fun invoke(isExpanded: Boolean) {
        when (type) {
            0 -> with(view.binding) {
                // On collapse the arrow goes to 360, which looks the same as 0, by turning forward
                // from 180.
                ivStatusDelivery.animate().rotation(if (isExpanded) 180f else 360f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                llHistoryStatusContainer.visibility = if (isExpanded) View.VISIBLE else View.GONE
                tvFullHistory.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }

            else -> with(view.binding) {
                llDeliveryDate.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
        }
    }
}
