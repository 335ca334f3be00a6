/*
 * Carries one declared content item as strings plus an IMEI display flag, so it can travel through
 * a Parcel. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them, because the stream holds no field names.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MisaNorDataUi(
    val contentName: String,
    val quantity: String,
    val declaredValue: String,
    val shouldShowImei: Boolean,
    val imei: String,
    val description: String
) : Parcelable {

    /**
     * Each non-null assertion throws if the parcel holds a null string where a field is expected.
     * The flag comes back true for any non-zero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentName)
        dest.writeString(quantity)
        dest.writeString(declaredValue)
        // The Boolean is stored as an int, 1 for true and 0 for false, which the constructor
        // reverses.
        dest.writeInt(if (shouldShowImei) 1 else 0)
        dest.writeString(imei)
        dest.writeString(description)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MisaNorDataUi> {
        override fun createFromParcel(parcel: Parcel) = MisaNorDataUi(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MisaNorDataUi>(size)
    }
}
