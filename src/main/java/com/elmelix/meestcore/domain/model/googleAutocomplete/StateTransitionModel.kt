/*
 * Pairs a state name with its list of codes and parcels them as one string followed by a string
 * list. CREATOR reads them back in that same order. Instances are also read in a loop as the state
 * list of the account-settings address.
 */
package com.elmelix.meestcore.domain.model.googleAutocomplete

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class StateTransitionModel(
    val stateName: String,
    val stateCodes: List<String>,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(stateName)
        writeStringList(stateCodes)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StateTransitionModel> =
            object : Parcelable.Creator<StateTransitionModel> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    StateTransitionModel(
                        stateName = readString()!!,
                        stateCodes = mutableListOf<String>().also { readStringList(it) },
                    )
                }

                override fun newArray(size: Int): Array<StateTransitionModel?> = arrayOfNulls(size)
            }
    }
}
