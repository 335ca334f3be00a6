/*
 * Holds three link strings that Gson decodes from a JSON object, mapping each snake_case key onto
 * its camelCase field.
 */
package com.elmelix.meestcore.data.network.model.response.telviDor

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TermsLinkDto(
    @SerializedName("privacy_policy")
    val privacyLink: String,
    @SerializedName("terms_of_use")
    val termsOfUseLink: String,
    @SerializedName("delivery_rules")
    val deliveryRules: String,
)
