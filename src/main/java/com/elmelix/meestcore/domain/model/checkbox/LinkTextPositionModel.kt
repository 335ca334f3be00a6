/*
 * Marks one link inside a text by a start and end index plus its URL, and is Parcelable so it can
 * be passed through Android parcels.
 */
package com.elmelix.meestcore.domain.model.checkbox

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LinkTextPositionModel(
    val start: Int,
    val end: Int,
    val url: String
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and a null url string becomes
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(start)
        dest.writeInt(end)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkTextPositionModel> {
            override fun createFromParcel(parcel: Parcel): LinkTextPositionModel {
                return LinkTextPositionModel(parcel)
            }

            override fun newArray(size: Int): Array<LinkTextPositionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
