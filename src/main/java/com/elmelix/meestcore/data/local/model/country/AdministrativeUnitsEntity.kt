/*
 * Holds the data for one administrative-unit picker: its title, placeholder text, the chosen value
 * and the values a user may pick.
 */
package com.elmelix.meestcore.data.local.model.country

import android.os.Parcelable
import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class AdministrativeUnitsEntity(
    val title: String,
    @SerializedName("allowedValues")
    val allowedValues: List<StateTransitionModel>,
    val placeholder: String,
    val selectedValue: String
) : Parcelable
