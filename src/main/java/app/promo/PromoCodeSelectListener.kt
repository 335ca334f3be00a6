/*
 * Only kind 2 is handled, and then target must be a CountryViewHolder and value a CountryItem. Any
 * other kind throws IllegalArgumentException at click time, not when the listener is created.
 */
package app.promo

import android.view.View
import app.country.CountryViewHolder
import app.country.model.CountryItem

/**
 * Row click listeners of the parcel lists; kind picks the branch. Kind 2: a country row reports
 * its country to the holder's presenter.
 */
class PromoCodeSelectListener(
    private val kind: Int,
    private val target: Any,
    private val value: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as CountryViewHolder).presenter.onCountrySelected(value as CountryItem)
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
