/*
 * An allowed value parsed from JSON, with an optional form value and an optional list of keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ParcelAllowedValueDTO(
    @b_2("value") val value: String?,
    @b_2("form_value") val formValue: String?,
    @b_2("keys") val keys: List<String>?
)
