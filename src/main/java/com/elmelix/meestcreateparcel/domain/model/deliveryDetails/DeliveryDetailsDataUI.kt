/*
 * Holds delivery address data, with fixed country, label and form-setting fields beside address
 * parts declared var so they can be edited in place.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryDetails

import androidx.annotation.Keep

/**
 * Equality and hash cover every field, including the var ones, so editing an instance changes its
 * hash while it sits in a set or map.
 */
@Keep
data class DeliveryDetailsDataUI(
    val emojiFlag: String,
    val country: String,
    val countryCode: String,
    var region: String,
    var city: String,
    var postCode: String,
    var fullAddress: String,
    var street: String,
    var building: String,
    var apartment: String,
    val courierAdditionalFlag: String,
    val zipTitle: String,
    val zipWarningText: String,
    val shouldAutocompleteZip: Boolean,
    val isSelectableState: Boolean,
    val stateTitle: String,
    val statePlaceholder: String
)
