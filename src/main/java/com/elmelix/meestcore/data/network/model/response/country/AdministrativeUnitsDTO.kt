/*
 * Models one form field for an administrative unit, with allowed_values parsed into StateDTO
 * choices; validation is typed List<Any>, so Gson leaves its entries as generic maps, lists,
 * strings and doubles.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class AdministrativeUnitsDTO(
    @JsonName("title")
    val title: String,
    @JsonName("validation")
    val validation: List<Any>,
    @JsonName("placeholder")
    val placeholder: String?,
    @JsonName("selected_value")
    val selectedValue: String?,
    @JsonName("form_field")
    val formField: String,
    @JsonName("required")
    val required: Boolean,
    @JsonName("allowed_values")
    val allowedValues: List<StateDTO>
)
