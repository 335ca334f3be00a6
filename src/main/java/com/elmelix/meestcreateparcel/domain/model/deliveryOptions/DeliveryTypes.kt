/*
 * Names seven delivery and pickup point types, each holding only the string resource id of its
 * display name.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.R

@Keep
enum class DeliveryTypes(val typeNameId: Int) {
    Courier(R.string.delivery_method_field_courier),
    Manual(R.string.delivery_method_field_manual),
    PostBox(R.string.delivery_method_field_postbox),
    PostOffice(R.string.delivery_method_field_post_office),
    Box(R.string.map_output_type_box),
    Branch(R.string.map_output_type_branch),
    Agent(R.string.map_output_type_agent);

    /**
     * Empty, so that extension functions can be declared on DeliveryTypes.Companion.
     */
    companion object
}
