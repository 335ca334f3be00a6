/*
 * Optional search filters nested in PUDORequestBody's filters field. Gson writes each property
 * under the JSON key in its SerializedName, so renaming a Kotlin property leaves the wire format
 * unchanged.
 */
package com.elmelix.meesthome.data.network.model.request.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FiltersDto(
    @SerializedName("weight")
    val weight: Int?,
    @SerializedName("open24_7")
    val openFullWeek: Boolean?,
    @SerializedName("open_on_weekends")
    val openOnWeekends: Boolean?,
    @SerializedName("open_now")
    val openNow: Boolean?,
    @SerializedName("timezone")
    val timezone: String?,
) {
    /**
     * Prints every field under its Kotlin name, not its JSON key.
     */
    override fun toString(): String {
        return "FiltersDto(weight=$weight, openFullWeek=$openFullWeek, openOnWeekends=$openOnWeekends, openNow=$openNow, timezone=$timezone)"
    }
}
