/*
 * Rebuilds objects from a Parcel for a creator shared by several types, choosing the read routine
 * by the type number given at construction. Only type 16 is handled, which yields an
 * AvailableCountryEntity. Any other number makes both createFromParcel and newArray throw
 * IllegalArgumentException, so the number must match a supported branch before this creator is
 * used.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.data.local.model.country.AdministrativeUnitsEntity
import com.elmelix.meestcore.data.local.model.country.AppMenuLinkEntity
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable creator shared by several types; [type] selects the one that is read.
 */
class SharedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return with(parcel) {
            when (type) {
                // Read in the order AvailableCountryEntity writes: six strings, the inline admin
                // units, three links, then a count followed by that many inline menu links.
                16 -> {
                    val code = readString()
                    val emojiCode = readString()
                    val dialCode = readString()
                    val localizedName = readString()
                    val additionalFieldRule = readString()
                    val zipTitleRule = readString()
                    // The admin units are read inline through the generated creator of
                    // AdministrativeUnitsEntity, with no leading null flag read first.
                    val adminUnits = parcelableCreator<AdministrativeUnitsEntity>().createFromParcel(this)
                    val privacyPolicyLink = readString()
                    val termsOfUseLink = readString()
                    val deliveryRulesLink = readString()
                    // The count sets how many menu links follow; a count of 3 reads three menu
                    // links in a row. A negative count makes the ArrayList constructor throw
                    // IllegalArgumentException.
                    val appMenuLinkCount = readInt()
                    val appMenuLinks = ArrayList<AppMenuLinkEntity>(appMenuLinkCount)
                    repeat(appMenuLinkCount) {
                        appMenuLinks.add(parcelableCreator<AppMenuLinkEntity>().createFromParcel(this))
                    }
                    // Named arguments bind each read value to its field whatever the constructor's
                    // parameter order.
                    AvailableCountryEntity(
                        code = code,
                        emojiCode = emojiCode,
                        dialCode = dialCode,
                        localizedName = localizedName,
                        additionalFieldRule = additionalFieldRule,
                        zipTitleRule = zipTitleRule,
                        adminUnits = adminUnits,
                        privacyPolicyLink = privacyPolicyLink,
                        termsOfUseLink = termsOfUseLink,
                        deliveryRulesLink = deliveryRulesLink,
                        appMenuLinks = appMenuLinks,
                    )
                }

                else -> throw IllegalArgumentException("No parcelable type $type")
            }
        }
    }

    /**
     * Gives arrays of the matching element type for Parcelable array reads; for example,
     * newArray(3) for type 16 gives three null AvailableCountryEntity slots.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            16 -> arrayOfNulls<AvailableCountryEntity>(size)
            else -> throw IllegalArgumentException("No parcelable type $type")
        }
    }
}
