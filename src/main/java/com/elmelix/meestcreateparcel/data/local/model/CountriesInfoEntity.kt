/*
 * Holds the origin and destination country names, codes and zip codes as one immutable value, with
 * an empty companion object that extension members can attach to.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class CountriesInfoEntity(
    val countryFrom: String,
    val countryFromCode: String,
    val countryFromZip: String,
    val countryTo: String,
    val countryToCode: String,
    val countryToZip: String
) {
    companion object
}
