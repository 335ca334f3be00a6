/*
 * Holds a receiver's contact and address as plain strings, the address both preformatted and split
 * into parts, with a courier flag and dynamic field data.
 */
package com.elmelix.meestcreateparcel.domain.model.receiver

import androidx.annotation.Keep

@Keep
data class ReceiverUI(
    val fullName: String,
    val phone: String,
    val email: String,
    val fullStreet: String,
    val cityCountryZip: String,
    val country: String,
    val countryCode: String,
    val note: String,
    val region: String,
    val street: String,
    val building: String,
    val section: String,
    val apartment: String,
    val buzzCode: String,
    val phoneCode: String,
    val city: String,
    val zipCode: String,
    val isFromCourier: Boolean,
    val dynamicFieldsData: List<ReceiverDynamicFieldsData>
)
