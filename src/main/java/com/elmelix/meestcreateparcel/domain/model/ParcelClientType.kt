package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

/**
 * Enum class representing the types of parcel clients involved in a parcel creation.
 */
@Keep
enum class ParcelClientType {
    /**
     * Distinguishes the two parties whose details are entered during creation.
     */
    SENDER,
    RECEIVER,
}
