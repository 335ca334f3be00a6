/*
 * Rebuilds a FirstMileUi from a Parcel in the same fixed order it was written. Strings marked with
 * !! must have been written non-null, or reading throws. A nullable long is read as an int flag,
 * followed by the long only when the flag is non-zero. The currency is restored by name through
 * CurrencyTypes.valueOf, which throws on an unknown name.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.elmelix.meestcore.domain.model.checkbox.ParsedTextWithLinks
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import java.util.ArrayList

class FirstMileUiCreator : Parcelable.Creator<DeliveryMiles.FirstMileUi> {
    override fun createFromParcel(parcel: Parcel): DeliveryMiles.FirstMileUi {
        return DeliveryMiles.FirstMileUi(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            ArrayList<DeliveryMiles.LastMileUi>().apply {
                // Nested last-mile entries are an int count, then each entry read through the
                // LastMileUi creator.
                repeat(parcel.readInt()) { add(parcelableCreator<DeliveryMiles.LastMileUi>().createFromParcel(parcel)) }
            },
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            CurrencyTypes.valueOf(parcel.readString()!!),
            parcel.readParcelable<ParsedTextWithLinks>(
                DeliveryMiles.FirstMileUi::class.java.classLoader
            ),
            parcel.readString()!!
        )
    }

    /**
     * Supplies a null-filled array of the requested size for Parcelable arrays.
     */
    override fun newArray(size: Int): Array<DeliveryMiles.FirstMileUi?> {
        return arrayOfNulls(size)
    }
}
