/*
 * Holds the data behind one shipment's detail screen and carries it between Android components as
 * a Parcelable. writeToParcel writes every field to the Parcel in a fixed order, and CREATOR reads
 * them back by position in that same order. Booleans travel as 1 or 0 ints, nested models go
 * through writeParcelable, and each list is written as its size followed by its elements. Any
 * field that is added, removed or moved in one method must be matched in the other, or every later
 * read gets the wrong value.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.AlertInfo
import com.elmelix.meesthome.domain.model.ParcelAdditionalInfoUIModel
import com.elmelix.meesthome.domain.model.parcels.FileNamesUI
import com.elmelix.meesthome.domain.model.price.PriceUIModel

/**
 * isFavourite and isArchived are var, so they can change after construction, and as data class
 * properties they still take part in equals and hashCode.
 */
@Keep
data class PrireToDataUi(
    val shipmentId: Long,
    val trackNumber: String,
    val statusCode: String,
    var isFavourite: Boolean,
    var isArchived: Boolean,
    val deliveryDate: String,
    val statusHistory: ParcelStatusHistoryItemUI,
    val deliveryDetailsFrom: ParcelDeliveryDetailsDataUi,
    val deliveryDetailsTo: ParcelDeliveryDetailsDataUi,
    val senderInfo: PrireToClientInfoUI,
    val receiverInfo: PrireToClientInfoUI,
    val weight: String,
    val dimensions: String,
    val misaNorList: List<MisaNorDataUi>,
    val deliveryTime: Int,
    val printLabel: Boolean,
    val payText: String,
    val totalPriceText: String,
    val taxesText: String,
    val shouldShowPayButton: Boolean,
    val noLabel: Boolean,
    val hasInvoice: Boolean,
    val tipData: TipUi,
    val fileNames: FileNamesUI,
    val promoCodeText: String,
    val alertInfo: List<AlertInfo>,
    val additionalInfo: List<ParcelAdditionalInfoUIModel>,
    val isDomestic: Boolean,
    val taxesVisibility: Boolean,
    val priceDetails: List<PriceUIModel>,
    val showQrBarCodeBlock: Boolean,
    val parcelQrBarCodeNumber: String,
    val qrBarCodeClickable: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrireToDataUi> = object : Parcelable.Creator<PrireToDataUi> {
            override fun createFromParcel(parcel: Parcel): PrireToDataUi {
                // The arguments match the constructor's parameter order and the write order: for
                // example, the fourth and fifth reads are isFavourite and then isArchived. A null
                // string comes back as an empty string. The !! on each nested read throws if a
                // null is read where writeToParcel wrote an object.
                return PrireToDataUi(
                    parcel.readLong(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString().orEmpty(),
                    parcel.readParcelable<ParcelStatusHistoryItemUI>(ParcelStatusHistoryItemUI::class.java.classLoader)!!,
                    parcel.readParcelable<ParcelDeliveryDetailsDataUi>(ParcelDeliveryDetailsDataUi::class.java.classLoader)!!,
                    parcel.readParcelable<ParcelDeliveryDetailsDataUi>(ParcelDeliveryDetailsDataUi::class.java.classLoader)!!,
                    parcel.readParcelable<PrireToClientInfoUI>(PrireToClientInfoUI::class.java.classLoader)!!,
                    parcel.readParcelable<PrireToClientInfoUI>(PrireToClientInfoUI::class.java.classLoader)!!,
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readParcelableList<MisaNorDataUi>(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable<TipUi>(TipUi::class.java.classLoader)!!,
                    parcel.readParcelable<FileNamesUI>(FileNamesUI::class.java.classLoader)!!,
                    parcel.readString().orEmpty(),
                    parcel.readParcelableList<AlertInfo>(),
                    parcel.readParcelableList<ParcelAdditionalInfoUIModel>(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelableList<PriceUIModel>(),
                    parcel.readInt() != 0,
                    parcel.readString().orEmpty(),
                    parcel.readInt() != 0
                )
            }

            // The array starts filled with nulls, which is why its element type is nullable.
            override fun newArray(size: Int): Array<PrireToDataUi?> = arrayOfNulls(size)
        }

        // Lists are stored as their size followed by each element written with writeParcelable
        private inline fun <reified T : Parcelable> Parcel.readParcelableList(): List<T> {
            // The count comes first because writeToParcel writes each list's size before its
            // elements, so an empty list is read as 0 followed by no elements.
            val size = readInt()
            // The list is created with room for size elements, so adding them does not resize it.
            val list = ArrayList<T>(size)
            repeat(size) {
                // Because T is reified, the class loader comes from the element type itself, such
                // as AlertInfo or PriceUIModel.
                list.add(readParcelable<T>(T::class.java.classLoader)!!)
            }
            return list
        }
    }

    /**
     * Returns true if either text is empty: a weight of "2" with dimensions of "" gives true, and
     * only two non-empty values give false.
     */
    fun isParcelDimensEmpty(): Boolean {
        return weight.isEmpty() || dimensions.isEmpty()
    }

    /**
     * Each write here must stay in the same position as its read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(shipmentId)
        dest.writeString(trackNumber)
        dest.writeString(statusCode)
        // Booleans are stored as 1 or 0, and the reader turns any non-zero value back into true.
        dest.writeInt(if (isFavourite) 1 else 0)
        dest.writeInt(if (isArchived) 1 else 0)
        dest.writeString(deliveryDate)
        dest.writeParcelable(statusHistory, flags)
        dest.writeParcelable(deliveryDetailsFrom, flags)
        dest.writeParcelable(deliveryDetailsTo, flags)
        dest.writeParcelable(senderInfo, flags)
        dest.writeParcelable(receiverInfo, flags)
        dest.writeString(weight)
        dest.writeString(dimensions)
        // The size is written first so that readParcelableList knows how many elements to read.
        dest.writeInt(misaNorList.size)
        for (item in misaNorList) {
            dest.writeParcelable(item, flags)
        }
        // deliveryTime is a raw int, so it is read back with readInt and no conversion.
        dest.writeInt(deliveryTime)
        dest.writeInt(if (printLabel) 1 else 0)
        dest.writeString(payText)
        dest.writeString(totalPriceText)
        dest.writeString(taxesText)
        dest.writeInt(if (shouldShowPayButton) 1 else 0)
        dest.writeInt(if (noLabel) 1 else 0)
        dest.writeInt(if (hasInvoice) 1 else 0)
        dest.writeParcelable(tipData, flags)
        dest.writeParcelable(fileNames, flags)
        dest.writeString(promoCodeText)
        dest.writeInt(alertInfo.size)
        for (item in alertInfo) {
            dest.writeParcelable(item, flags)
        }
        dest.writeInt(additionalInfo.size)
        for (item in additionalInfo) {
            dest.writeParcelable(item, flags)
        }
        dest.writeInt(if (isDomestic) 1 else 0)
        dest.writeInt(if (taxesVisibility) 1 else 0)
        // Uses the same size-then-elements layout as misaNorList, and is read back by the same
        // helper.
        dest.writeInt(priceDetails.size)
        for (item in priceDetails) {
            dest.writeParcelable(item, flags)
        }
        dest.writeInt(if (showQrBarCodeBlock) 1 else 0)
        dest.writeString(parcelQrBarCodeNumber)
        // This is the last value written, matching the last constructor argument read by
        // createFromParcel.
        dest.writeInt(if (qrBarCodeClickable) 1 else 0)
    }

    /**
     * Returning 0 declares that no file descriptors are included in the parcelled data.
     */
    override fun describeContents() = 0
}
