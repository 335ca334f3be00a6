/*
 * Holds the contact and address data for a courier delivery step as a ParcelCreationStepData, with
 * extra string values carried in dynamicFields.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryDetails

import steps.ParcelCreationStepData

import androidx.annotation.Keep

/**
 * Address fields are var so they can change after construction, while the contact fields stay
 * fixed.
 */
@Keep
data class CreateCourierUI(
    val dynamicFields: Map<String, String>,
    //Common
    val email: String,
    val phone: String,
    val phoneCountryCode: String,
    //Address
    val country: String,
    val countryCode: String,
    var postCode: String,
    var fullAddress: String,
    var region: String,
    var city: String,
    var street: String,
    var building: String,
    var apartment: String,
) : ParcelCreationStepData
