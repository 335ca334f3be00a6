/*
 * Holds the contact data and client role for a Pudo delivery step as a ParcelCreationStepData.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryDetails

import steps.ParcelCreationStepData

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.domain.model.ParcelClientType

/**
 * All fields are read-only, and clientType falls back to SENDER when the caller omits it.
 */
@Keep
data class CreatePudoUI(
    val dynamicFields: Map<String, String>,
    //Common
    val email: String,
    val phone: String,
    val phoneCountryCode: String,
    val clientType: ParcelClientType = ParcelClientType.SENDER,
) : ParcelCreationStepData
