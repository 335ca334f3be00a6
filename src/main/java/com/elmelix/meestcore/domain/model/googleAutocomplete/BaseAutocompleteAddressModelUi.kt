/*
 * Holds an address with a required full street line and five optional parts, writing all six as
 * strings in declaration order. The companion CREATOR reads them back in that same order. The
 * account-settings and sender/receiver creators call this CREATOR to read it as the first nested
 * block of their own parcels.
 */
package com.elmelix.meestcore.domain.model.googleAutocomplete

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class, which the framework looks up
 * through its CREATOR field.
 */
@Keep
data class BaseAutocompleteAddressModelUi(
    val fullStreet: String,
    var street: String? = null,
    var building: String? = null,
    var city: String? = null,
    var region: String? = null,
    var postCode: String? = null,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(fullStreet)
        writeString(street)
        writeString(building)
        writeString(city)
        writeString(region)
        writeString(postCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BaseAutocompleteAddressModelUi> =
            object : Parcelable.Creator<BaseAutocompleteAddressModelUi> {
                override fun createFromParcel(parcel: Parcel) = parcel.run {
                    BaseAutocompleteAddressModelUi(
                        fullStreet = readString()!!,
                        street = readString(),
                        building = readString(),
                        city = readString(),
                        region = readString(),
                        postCode = readString(),
                    )
                }

                override fun newArray(size: Int): Array<BaseAutocompleteAddressModelUi?> = arrayOfNulls(size)
            }
    }
}
