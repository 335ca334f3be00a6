/*
 * Maps identity document details from JSON: vatin, passport country, series, number, issue date
 * and type, and a birth date.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every property is nullable, so a response that omits any key still deserializes with that
 * property null; dates stay unparsed strings.
 */
@Keep
data class IdentifyDocsDTO(
    @JsonName("vatin")
    val vatin: String?,
    @JsonName("pass_country")
    val passCountry: String?,
    @JsonName("pass_series")
    val passSeries: String?,
    @JsonName("pass_number")
    val passNumber: String?,
    @JsonName("pass_issued_at")
    val passIssuedAt: String?,
    @JsonName("pass_type")
    val passType: String?,
    @JsonName("birthday_at")
    val birthdayAt: String?
)
