/*
 * Holds one middle-mile option and writes it to a Parcel field by field, while reading back goes
 * through CREATOR. The order and encodings in writeToParcel are therefore the contract that any
 * reader must follow.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcel.ParcelableFactory as IndexedParcelableCreator

@Keep
data class MiddleMileUi(
    val id: Long,
    val rateSchemaId: String,
    val priority: Int,
    val iconId: Int? = null,
    val selectedColorId: Int,
    val unselectedColorId: Int,
    val mileName: String,
    val mileType: String,
    var isSelected: Boolean = false,
    val daysRange: String,
    val priceRange: String,
    val timeContainer: Int,
    val deliveryCartIcon: Int,
    val timeTextColor: Int
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MiddleMileUi> =
            IndexedParcelableCreator(14) as Parcelable.Creator<MiddleMileUi>
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(rateSchemaId)
        dest.writeInt(priority)
        // presence flag, followed by the value when present
        if (iconId == null) {
            dest.writeInt(0)
        } else {
            // A present value is written as 1 followed by the value, so an iconId of 7 becomes 1,
            // 7, while a null iconId is the single 0 above.
            dest.writeInt(1)
            dest.writeInt(iconId)
        }
        dest.writeInt(selectedColorId)
        dest.writeInt(unselectedColorId)
        dest.writeString(mileName)
        dest.writeString(mileType)
        // isSelected is mutable and is stored as 1 or 0.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(daysRange)
        dest.writeString(priceRange)
        dest.writeInt(timeContainer)
        dest.writeInt(deliveryCartIcon)
        dest.writeInt(timeTextColor)
    }
}
