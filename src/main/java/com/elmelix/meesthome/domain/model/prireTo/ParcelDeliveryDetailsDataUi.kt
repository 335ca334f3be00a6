/*
 * Describes where and with which carrier a parcel is delivered, flattened to strings for Parcel
 * transport. writeToParcel and the parcel constructor must keep the same seven-field order. If
 * either side is reordered, every later value lands in the wrong field.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ParcelDeliveryDetailsDataUi(
    val deliveryLogo: String,
    val cityZip: String,
    val destination: String,
    val workTime: String?,
    val address: String,
    val trackingNumber: String?,
    val carrierName: String
) : Parcelable {

    /**
     * workTime and trackingNumber are read without an assertion, so a null written for them comes
     * back as null. The other five fields throw if a null is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deliveryLogo)
        dest.writeString(cityZip)
        dest.writeString(destination)
        dest.writeString(workTime)
        dest.writeString(address)
        dest.writeString(trackingNumber)
        dest.writeString(carrierName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ParcelDeliveryDetailsDataUi> {
        override fun createFromParcel(parcel: Parcel) = ParcelDeliveryDetailsDataUi(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ParcelDeliveryDetailsDataUi>(size)
    }
}
