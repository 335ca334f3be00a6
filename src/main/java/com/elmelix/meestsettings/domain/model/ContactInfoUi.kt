/*
 * Holds a user's contact details and makes them Parcelable by hand: writeToParcel writes the four
 * strings in declaration order, and CREATOR must read them back in that same order.
 */
package com.elmelix.meestsettings.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContactInfoUi(
    val userPhone: String,
    val formattedPhone: String,
    val userMail: String,
    val countryIsoCode: String
): Parcelable {
    /**
     * True only when both phone and mail are empty; formattedPhone and countryIsoCode are not
     * checked.
     */
    val isEmpty: Boolean
        get() = userPhone.isEmpty() && userMail.isEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userPhone)
        dest.writeString(formattedPhone)
        dest.writeString(userMail)
        dest.writeString(countryIsoCode)
    }

    companion object {
        // Reads the fields back in the order writeToParcel writes them
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfoUi> = object : Parcelable.Creator<ContactInfoUi> {
            // The !! never fails for parcels written by writeToParcel, because every field is a
            // non-null String.
            override fun createFromParcel(parcel: Parcel): ContactInfoUi = ContactInfoUi(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ContactInfoUi?> = arrayOfNulls(size)
        }
    }
}
