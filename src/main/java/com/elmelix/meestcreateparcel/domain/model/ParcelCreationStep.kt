package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

/**
 * Enum class representing the steps involved in creating a parcel.
 */
@Keep
enum class ParcelCreationStep(val stepCount: Int) {
    /**
     * stepCount starts at 0 and rises by one in declaration order, matching each step's ordinal.
     */
    PrireToStep(0),
    ParcelDeliveryOptionStep(1),
    ParcelSenderDetailsStep(2),
    ParcelReceiverDetailsStep(3),
    MisaNorStep(4),
    RalreTix(5),
    ParcelSignature(6),
}
