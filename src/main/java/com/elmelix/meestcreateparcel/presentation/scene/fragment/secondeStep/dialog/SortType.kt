/*
 * Sort choices for delivery options, each holding the string resource shown as its title:
 * recommended or cheapest.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.dialog

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.elmelix.meestcreateparcel.R

@Keep
enum class SortType(
    @StringRes val titleResId: Int,
) {
    RECOMMENDED(R.string.meest_create_parcel_delivery_options_recommended),
    CHEAPEST(R.string.meest_create_parcel_delivery_options_cheapest),
}
