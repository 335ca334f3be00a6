package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class DeliveryOptionCardUiCreator : Parcelable.Creator<DeliveryMiles.DeliveryOptionCardUi> {
    /**
     * Reads must follow the exact order the card was written in; each list is a count followed by
     * that many elements, so a count of 0 yields an empty list.
     */
    override fun createFromParcel(parcel: Parcel): DeliveryMiles.DeliveryOptionCardUi {
        return DeliveryMiles.DeliveryOptionCardUi(
            DeliveryMiles.FirstMileUi.CREATOR.createFromParcel(parcel),
            ArrayList<DeliveryMiles.FirstMileUi>().apply {
                repeat(parcel.readInt()) { add(DeliveryMiles.FirstMileUi.CREATOR.createFromParcel(parcel)) }
            },
            DeliveryMiles.LastMileUi.CREATOR.createFromParcel(parcel),
            ArrayList<DeliveryMiles.LastMileUi>().apply {
                repeat(parcel.readInt()) { add(DeliveryMiles.LastMileUi.CREATOR.createFromParcel(parcel)) }
            },
            parcel.readInt() != 0,
            parcel.readDouble(),
            DeliveryMiles.MiddleMile.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            ArrayList<LabelItemModel>().apply {
                repeat(parcel.readInt()) {
                    add(LabelItemModel.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<DeliveryOptionTagItemModel>().apply {
                repeat(parcel.readInt()) {
                    add(DeliveryOptionTagItemModel.CREATOR.createFromParcel(parcel))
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

    override fun newArray(size: Int): Array<DeliveryMiles.DeliveryOptionCardUi?> {
        return arrayOfNulls(size)
    }
}
