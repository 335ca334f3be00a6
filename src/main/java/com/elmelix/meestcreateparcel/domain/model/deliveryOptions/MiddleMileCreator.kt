/*
 * Parcelable creator for DeliveryMiles.MiddleMile: rebuilds an instance by reading its fields back
 * in write order, and makes typed arrays for the framework.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcel
import android.os.Parcelable

class MiddleMileCreator : Parcelable.Creator<DeliveryMiles.MiddleMile> {
    /**
     * Reads the nine fields in the order MiddleMile writes them, id last as a long.
     */
    override fun createFromParcel(parcel: Parcel): DeliveryMiles.MiddleMile {
        // Every readString is force-unwrapped, so a null written for any string field throws
        // NullPointerException here; types and order must stay in step with the writer.
        return DeliveryMiles.MiddleMile(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<DeliveryMiles.MiddleMile?> {
        return arrayOfNulls(size)
    }
}
