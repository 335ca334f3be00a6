/*
 * Holds one server-described parcel form field: its label, placeholder, preselected value, allowed
 * choices, frontend checks, required flag and tip, all filled by Gson from the annotated JSON
 * keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Because validation is typed Any?, Gson keeps its raw JSON shape, for example a map for an object
 * or a list for an array.
 */
@Keep
data class ParcelBehaviorDTO(
    @field:JsonKey("title") val title: String?,
    @field:JsonKey("validation") val validation: Any?,
    @field:JsonKey("frontend_validation") val frontendValidation: List<FrontendValidationDto>?,
    @field:JsonKey("placeholder") val placeholder: String?,
    @field:JsonKey("selected_value") val selectedValue: String?,
    @field:JsonKey("allowed_values") val allowedValues: List<ParcelAllowedValueDTO>?,
    @field:JsonKey("form_field") val formField: String?,
    @field:JsonKey("required") val required: Boolean?,
    @field:JsonKey("tip") val tip: String?
)
