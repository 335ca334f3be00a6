/*
 * Holds one working-hours entry, made of a time string and a closed flag, and writes both to a
 * Parcel, as PudoUI does for each entry in its list.
 */
package com.elmelix.meestcore.domain.model.map.pudo

import parcel.ParcelableFactory as ParcelCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WorkingHoursUI(
    val time: String,
    val isClosed: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        // The flag is written as an int, true as 1 and false as 0, so the reader must turn the int
        // back into a Boolean.
        parcel.writeInt(if (isClosed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the argument selects the type it builds
        @JvmField
        val CREATOR: Parcelable.Creator<WorkingHoursUI> = ParcelCreator(16) as Parcelable.Creator<WorkingHoursUI>
    }
}
