/*
 * Rebuilds AlertInfo from a Parcel in exactly the order writeToParcel wrote it. A zero marker
 * yields null, and the placement is restored from its enum name.
 */
package com.elmelix.meestcore.domain.model

import android.os.Parcel
import android.os.Parcelable

class AlertInfoCreator : Parcelable.Creator<AlertInfo> {

    override fun createFromParcel(parcel: Parcel): AlertInfo {
        return AlertInfo(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else AlertInfo.ShowOn.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
        )
    }

    override fun newArray(size: Int): Array<AlertInfo?> = arrayOfNulls(size)
}
