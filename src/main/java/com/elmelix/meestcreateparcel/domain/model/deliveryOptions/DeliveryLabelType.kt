/*
 * Defines four label kinds for delivery options, each pairing a string resource for its name, a
 * colour resource, a backend code and a priority.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import androidx.annotation.ColorRes
import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.R

@Keep
enum class DeliveryLabelType(
    val typeNameId: Int,
    val priority: Int,
    @ColorRes val colorId: Int,
    val code: String
){
    /**
     * Priorities are distinct, running from 3 here down to 0 for OPTIMAL, so ordering labels by
     * them gives no ties; the code strings differ from the enum names only in case.
     */
    POPULAR (
        typeNameId= R.string.popular,
        priority = 3,
        colorId = R.color.red_d2518a,
        code = "popular"
    ),

    BEST_PRICE (
        typeNameId= R.string.best_price,
        priority = 2,
        colorId = R.color.orange_FF910F,
        code = "best_price"
    ),

    FASTEST (
        typeNameId = R.string.fastest,
        priority = 1,
        colorId = R.color.red_FB3A4C,
        code = "fastest"
    ),

    OPTIMAL (
        typeNameId= R.string.optimal,
        priority = 0,
        colorId = R.color.green_73d16d,
        code = "optimal"
    )
}
