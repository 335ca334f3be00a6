/*
 * Identity document data parsed from JSON, made of a tax number, passport fields and a birthday,
 * all nullable strings.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Dates arrive as raw strings, and nothing here parses or checks their format.
 */
@Keep
data class IdentifyDocsDTO(
    @b_2("vatin") val vatin: String?,
    @b_2("pass_country") val passCountry: String?,
    @b_2("pass_series") val passSeries: String?,
    @b_2("pass_number") val passNumber: String?,
    @b_2("pass_issued_at") val passIssuedAt: String?,
    @b_2("pass_type") val passType: String?,
    @b_2("birthday_at") val birthdayAt: String?
)
