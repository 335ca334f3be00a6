/*
 * Lists four option tags, each with a backend type code and a unique priority from 0 to 3;
 * getSpecificCode maps a displayed tag back to its code.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import androidx.annotation.Keep

@Keep
enum class DeliveryOptionTags (
    val typeCode: String,
    val priority: Int
){
    PAY_DROP_OFF (
        typeCode = "pay-drop-off",
        priority = 0
    ),

    PAY_ONLINE (
        typeCode = "pay-online",
        priority = 1
    ),

    NO_LABEL(
        typeCode = "no-label",
        priority = 2
    ),

    LABEL(
        typeCode = "label",
        priority = 3
    );

    companion object {
        /**
         * The lookup is by priority, not name: sortPriority 1 yields "pay-online", while any value
         * outside 0–3 makes first throw NoSuchElementException.
         */
        fun getSpecificCode(selectedTag: DeliveryOptionTagItemModel): String{
            return enumValues<DeliveryOptionTags>()
                .first { it.priority == selectedTag.sortPriority }
                .typeCode
        }
    }

}
