/*
 * Pairs a receiver's contact info with a flag for whether the delivery details are valid.
 */
package com.elmelix.meestcreateparcel.domain.model.receiver

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.ContactInfoModel

@Keep
data class ReceiverValidationParamsModel(
    val contactInfo: ContactInfoModel,
    val isDeliveryDetailsValid: Boolean
)
