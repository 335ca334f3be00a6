/*
 * Parcel-creation steps, each paired with its wire name; fromApiName maps a wire name back to its
 * step by linear search.
 */
package com.elmelix.meestcreateparcel.domain.model.parcelNavigation

import androidx.annotation.Keep

@Keep
enum class NavigationStep(val apiName: String) {
    COUNTRY_AND_SIZE("COUNTRY_AND_SIZE"),
    DELIVERY_OPTIONS("DELIVERY_OPTIONS"),
    /**
     * Wire names differ in style: some match the constant, others are lowercase and hyphenated.
     */
    SENDER_PUDO("sender-details-pudo"),
    SENDER_COURIER("sender-details-courier"),
    SENDER_CONCIERGE("sender-details-concierge"),
    RECEIVER_PUDO("receiver-details-pudo"),
    RECEIVER_COURIER("receiver-details-courier"),
    PARCEL_CONTENT("parcel-content"),
    SUMMARY("summary"),
    SIGNATURE("SIGNATURE"),
    PHONE_VERIFICATION("verify-phone"),
    AGENT("AGENT_FLOW");

    /**
     * Empty, so fromApiName can extend it.
     */
    companion object
}

// The step whose wire name is apiName; an unknown name throws NoSuchElementException.
fun NavigationStep.Companion.fromApiName(apiName: String): NavigationStep =
    NavigationStep.values().first { it.apiName == apiName }
