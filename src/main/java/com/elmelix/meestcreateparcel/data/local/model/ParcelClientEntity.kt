package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

/**
 * Only phoneCode, documentsSummary and the latin-validation flag have defaults; the rest must be
 * supplied.
 */
@Keep
data class ParcelClientEntity(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val countryIsoCode: String,
    var shouldShowLatinValidationMessage: Boolean = false,
    val phoneCode: String = "",
    val documentsSummary: List<DocumentsSummaryEntity> = emptyList(),
    // The ISO code of the phone number's country (the sender step copies the chosen one in).
    val phoneCountryIsoCode: String = "",
){
    /**
     * Empty only when all four contact fields are empty strings; countryIsoCode and phoneCode are
     * ignored.
     */
    fun isUserEmpty(): Boolean{
        return firstName.isEmpty() && lastName.isEmpty()
                && email.isEmpty() && phone.isEmpty()
    }
}
