/*
 * Holds one boolean per parcel checkbox. All four must be passed in, since none has a default.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class ParcelCheckboxesEntity(
    val newsletters: Boolean,
    val informationConfirmed: Boolean,
    val conditionCarriage: Boolean,
    val correctInformation: Boolean,
)
