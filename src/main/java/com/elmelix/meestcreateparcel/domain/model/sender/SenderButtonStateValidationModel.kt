/*
 * Bundles sender contact info with delivery-details validity and a nullable isPudoValid flag.
 */
package com.elmelix.meestcreateparcel.domain.model.sender

import androidx.annotation.Keep

@Keep
data class SenderButtonStateValidationModel(
    val contactInfo:SenderContactInfoModel,
    val isDeliveryDetailsValid: Boolean,
    val isPudoValid: Boolean?
)
