/*
 * Rebuilds a DeliveryOptionCardUi from a Parcel by reading its values one after another in a fixed
 * sequence. This order must match the order the card was written in, or every later value is read
 * from the wrong bytes. Nested first-mile and last-mile values, the label list and the tag list
 * are read through their own creators. Booleans arrive as ints, where any non-zero value is true.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import java.util.ArrayList

class DeliveryOptionCardUiCreator : Parcelable.Creator<DeliveryMiles.DeliveryOptionCardUi> {
    override fun createFromParcel(parcel: Parcel): DeliveryMiles.DeliveryOptionCardUi {
        return DeliveryMiles.DeliveryOptionCardUi(
            parcelableCreator<DeliveryMiles.FirstMileUi>().createFromParcel(parcel),
            ArrayList<DeliveryMiles.FirstMileUi>().apply {
                // Each list is an int count followed by that many elements, so a count of 0 leaves
                // the list empty and a count of 2 reads exactly two FirstMileUi objects before
                // moving on.
                repeat(parcel.readInt()) { add(parcelableCreator<DeliveryMiles.FirstMileUi>().createFromParcel(parcel)) }
            },
            parcelableCreator<DeliveryMiles.LastMileUi>().createFromParcel(parcel),
            ArrayList<DeliveryMiles.LastMileUi>().apply {
                repeat(parcel.readInt()) { add(parcelableCreator<DeliveryMiles.LastMileUi>().createFromParcel(parcel)) }
            },
            parcel.readInt() != 0,
            parcel.readDouble(),
            DeliveryMiles.MiddleMile.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            ArrayList<LabelItemModel>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<LabelItemModel>().createFromParcel(parcel))
                }
            },
            ArrayList<DeliveryOptionTagItemModel>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<DeliveryOptionTagItemModel>().createFromParcel(parcel))
                }
            },
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            DeliveryDateType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()
        )
    }

    /**
     * Used for Parcelable arrays; every slot starts as null.
     */
    override fun newArray(size: Int): Array<DeliveryMiles.DeliveryOptionCardUi?> {
        return arrayOfNulls(size)
    }
}
