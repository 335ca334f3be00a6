/*
 * Rebuilds a HeaderMileUi from a Parcel in this order: a required string, a count-prefixed list of
 * MiddleMileUi read through its CREATOR, then an int.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class HeaderMileUiCreator : Parcelable.Creator<DeliveryMiles.HeaderMileUi> {
    override fun createFromParcel(parcel: Parcel): DeliveryMiles.HeaderMileUi {
        return DeliveryMiles.HeaderMileUi(
            parcel.readString()!!,
            ArrayList<MiddleMileUi>().apply {
                // The count read first decides how many MiddleMileUi entries follow; a count of 0
                // gives an empty list.
                repeat(parcel.readInt()) { add(MiddleMileUi.CREATOR.createFromParcel(parcel)) }
            },
            parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<DeliveryMiles.HeaderMileUi?> {
        return arrayOfNulls(size)
    }
}
