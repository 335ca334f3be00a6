/*
 * Models delivery choices for a parcel as one sealed hierarchy: a header of middle-mile tabs, a
 * card that combines first, middle and last mile options, and the separate mile models. The card
 * keeps the full first-mile and last-mile lists next to the preselected entry of each, and every
 * first mile carries its own list of last miles. HeaderMileUi, DeliveryOptionCardUi and MiddleMile
 * write themselves into a Parcel by hand and pass reading to separate creator objects. LastMileUi
 * and FirstMileUi get generated code from @Parcelize, so the card's nested writes mix both styles.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import com.elmelix.meestcore.domain.model.checkbox.ParsedTextWithLinks
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes

import kotlinx.parcelize.Parcelize

@Keep
sealed class DeliveryMiles : Parcelable {

    /**
     * Header with a title and tabs of middle mile options.
     */
    @Keep
    data class HeaderMileUi(
        val title: String,
        val tabsList: List<MiddleMileUi>,
        var selectedTabPosition: Int
    ) : DeliveryMiles(), Parcelable {

        /**
         * Fields go out in declaration order with no tags, so the reader must consume them in
         * exactly this sequence; for example, a header with two tabs writes the title, the int 2,
         * the first tab's fields, the second tab's fields, then the selected position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // The count comes before the elements because nothing else marks where the list ends;
            // an empty list writes just 0 and no elements.
            parcel.writeInt(tabsList.size)
            tabsList.forEach {
                it.writeToParcel(parcel, flags)
            }
            // selectedTabPosition is mutable and is written with whatever value it holds at the
            // moment of writing, so a tab choice made before saving survives the round trip.
            parcel.writeInt(selectedTabPosition)
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HeaderMileUi> = HeaderMileUiCreator()
        }
    }


    /**
     * model to delivery option card.
     */
    @Keep
    data class DeliveryOptionCardUi(
        var preSelectedFirstMile: FirstMileUi,
        val firstMilesList: List<FirstMileUi>,
        var preSelectedLastMile: LastMileUi,
        val lastMileList: List<LastMileUi>,
        val isFirstMileSingle: Boolean,
        val middleMilePrice: Double,
        val middleMile: MiddleMile,
        @DrawableRes val middleMileIconId: Int,
        var labelList: ArrayList<LabelItemModel> = ArrayList(),
        val tagsList: List<DeliveryOptionTagItemModel>,
        val fullPreselectCardPrice: Double,
        val totalDurationWithCheapest: Int,
        val middleMileStatickDuration: String,
        var preselectedDateByBehaviors:String,
        val dateRule: DeliveryDateType,
        val deliveryMetricValue: String,
        val middleMileDeliveryTimeFrom: Int,
        val middleMileDeliveryTimeTo: Int,
        var isSelectedCard: Boolean = false,
        var fullPrice:String = ""


    ) : DeliveryMiles(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes twenty fields in declaration order, nesting each mile model's own parcel output
         * inline; adding, removing or reordering a property means changing this method and the
         * matching creator in the same way, or every later value would be read from the wrong
         * offset.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The preselected first mile is written in full before the list, even when it is also
            // one of the list's elements.
            preSelectedFirstMile.writeToParcel(dest, flags)
            dest.writeInt(firstMilesList.size)
            firstMilesList.forEach {
                it.writeToParcel(dest, flags)
            }
            preSelectedLastMile.writeToParcel(dest, flags)
            dest.writeInt(lastMileList.size)
            lastMileList.forEach {
                it.writeToParcel(dest, flags)
            }
            // Booleans are stored as ints, 1 for true and 0 for false, because this code uses
            // writeInt rather than a boolean write.
            dest.writeInt(if (isFirstMileSingle) 1 else 0)
            dest.writeDouble(middleMilePrice)
            // middleMile is non-null and written with no null marker, so the reader can always
            // expect its nine fields at this point.
            middleMile.writeToParcel(dest, flags)
            dest.writeInt(middleMileIconId)
            dest.writeInt(labelList.size)
            labelList.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(tagsList.size)
            tagsList.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeDouble(fullPreselectCardPrice)
            dest.writeInt(totalDurationWithCheapest)
            dest.writeString(middleMileStatickDuration)
            dest.writeString(preselectedDateByBehaviors)
            // dateRule travels as the string from its name property, so reading it back depends on
            // that name still matching after any rename.
            dest.writeString(dateRule.name)
            dest.writeString(deliveryMetricValue)
            dest.writeInt(middleMileDeliveryTimeFrom)
            dest.writeInt(middleMileDeliveryTimeTo)
            // isSelectedCard and fullPrice are written last even though they have defaults, so a
            // card restored from a parcel keeps the selection and price text it had.
            dest.writeInt(if (isSelectedCard) 1 else 0)
            dest.writeString(fullPrice)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryOptionCardUi> = DeliveryOptionCardUiCreator()

        }
    }

    /**
     * model to middle mile.
     */

    @Keep
    data class MiddleMile(
        val rateSchemaId: String,
        val carrierSlug: String,
        val serviceName: String,
        val serviceCode: String,
        val duration: Int,
        val price: Double,
        val currency: String,
        val deliveryMethod: String,
        val id: Long,
    ) : DeliveryMiles(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes four strings, duration as an int, price as a double, two more strings and id as a
         * long; the reader has to use the matching typed reads in this order because a Parcel
         * stores these values without type tags.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(rateSchemaId)
            dest.writeString(carrierSlug)
            dest.writeString(serviceName)
            dest.writeString(serviceCode)
            dest.writeInt(duration)
            dest.writeDouble(price)
            dest.writeString(currency)
            dest.writeString(deliveryMethod)
            dest.writeLong(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MiddleMile> = MiddleMileCreator()
        }
    }

    /**
     *model to last mile.
     */

    @Keep
    @Parcelize
    data class LastMileUi(
        val rateSchemaId: String,
        val titleForCollapsedCard: String,
        val receiverCompanyAndType: String,
        var isSelected: Boolean = false,
        val logoImage: String,
        val smallLogoImage: String,
        val carrierName: String,
        val serviceName: String,
        val deliveryServiceSlug: String?,
        val deliveryTimeFrom: Int,
        val deliveryTimeTo: Int,
        val rateText: String,
        val agentName: String,
        val agentType: String,
        val carrierCode: String,
        val price: Double,
        val serviceCode: String,
        var deltaPrice: String = "",
        var isLastMileSingle: Boolean = false,
        val slug: String,
        val duration: Int,
        val agentNamePrice: String,
    ) : DeliveryMiles(), Parcelable

    /**
     * model to first mile.
     */
    @Keep
    @Parcelize
    data class FirstMileUi(
        val sendFromTitle: String,
        val senderServiceName: String,
        val middleMileType: String,
        val middleMileId: Long,
        val logoFirstMileImage: String?,
        val smallLogoImage: String,
        val carrierName: String,
        val duration: Int,
        val deliveryServiceSlug: String?,
        val slug: String,
        val firstMileAgentName: String,
        val deliveryTimeFrom: Int,
        val deliveryTimeTo: Int,
        val rateText: String,
        val serviceCode: String,
        val rateSchemaId: String,
        val price: Double,
        val lastMileList: List<LastMileUi>,
        val isLastMileSingle: Boolean,
        val shipmentId: Long?,
        var isSelected: Boolean = false,
        val timeContainer: Int,
        val serviceName: String,
        val firstMileServiceName: String,
        val firstMileServiceCode: String,
        val currencyTypes: CurrencyTypes,
        val parsedTextWithLinks: ParsedTextWithLinks,
        var deltaPrice:String = ""
    ) : DeliveryMiles(), Parcelable

}
