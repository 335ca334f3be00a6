/*
 * Holds one address as nullable text fields plus a required client type. zipCode may be left out
 * and defaults to null. @Keep stops code shrinking from removing or renaming the class.
 */
package com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType

@Keep
data class AddressTransitionData(
    val countryName: String?,
    val fullStreet:String?,
    val street: String?,
    val building: String?,
    val apartment: String?,
    val city: String?,
    val provinceState: String?,
    val zipCode: String? = null,
    val clientType: ParcelClientType,
)
