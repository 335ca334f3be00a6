/*
 * An alert for an optional shipment, with a placement and a mutable shown flag. It is written to a
 * Parcel in a fixed field order that AlertInfoCreator reads back.
 */
package com.elmelix.meestcore.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AlertInfo(
    val shipmentId: Long?,
    val title: String = "",
    val text: String = "",
    val whereToShow: ShowOn? = null,
    var isShown: Boolean = false,
) : Parcelable, Comparable<AlertInfo> {

    @Keep
    enum class ShowOn {
        SUMMARY,
        PARCEL_DETAILS,
    }

    // Only shipment id and text matter; alerts that differ are ordered by them, in that order.
    override fun compareTo(other: AlertInfo): Int {
        // Equal id and text return 0 even when title, placement or shown flag differ.
        if (this.shipmentId == other.shipmentId && this.text == other.text) {
            return 0
        }
        // compareValuesBy puts a null shipmentId before any id, and then compares text.
        return compareValuesBy(this, other, { it.shipmentId }, { it.text })
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int marker before each nullable field tells the reader whether a value follows.
        if (shipmentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(shipmentId)
        }
        dest.writeString(title)
        dest.writeString(text)
        if (whereToShow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(whereToShow.name)
        }
        dest.writeInt(if (isShown) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertInfo> = AlertInfoCreator()
    }

}
