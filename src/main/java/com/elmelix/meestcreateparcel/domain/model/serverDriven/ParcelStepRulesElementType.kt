/*
 * Pairs seven parcel step rule element types with apiCode strings; constant names need not match
 * codes, as with ADMINISTRATIVE_STATE.
 */
package com.elmelix.meestcreateparcel.domain.model.serverDriven

import androidx.annotation.Keep

@Keep
enum class ParcelStepRulesElementType(val apiCode:String) {
    TAXES("taxes"),
    COURIER_ADDITIONAL_FIELDS("additional-fields"),
    ADMINISTRATIVE_STATE("administrative-unit"),
    INSURANCE("insurance"),
    SIGNATURE("signature"),
    EXTENDED_DOCUMENT("extended-document"),
    ACTION_PAY_PARCEL("action-pay-parcel"),
}
