/*
 * Holds one country's settings, mapped from JSON by Gson, and flattens them into an Android Parcel
 * so the object can be passed between components. writeToParcel lays out six strings, the nested
 * admin units, three link strings and then a counted list of menu links. CREATOR, built by
 * SharedParcelCreator, is the paired reader, so this field order is the format both sides depend
 * on.
 */
package com.elmelix.meestcore.data.local.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.elmelix.meestcore.data.local.model.country.AdministrativeUnitsEntity
import com.elmelix.meestcore.data.local.model.country.AppMenuLinkEntity
import com.google.gson.annotations.SerializedName as JsonKey
import parcel.SharedParcelCreator

@Keep
data class AvailableCountryEntity(
    val code: String,
    val emojiCode: String,
    val dialCode: String,
    val localizedName: String,
    val additionalFieldRule: String,
    val zipTitleRule: String,
    val adminUnits: AdministrativeUnitsEntity,
    val privacyPolicyLink: String,
    val termsOfUseLink: String,
    val deliveryRulesLink: String,
    @JsonKey("appMenuLinks") val appMenuLinks: List<AppMenuLinkEntity>
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableCountryEntity> =
            SharedParcelCreator(16) as Parcelable.Creator<AvailableCountryEntity>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(emojiCode)
        dest.writeString(dialCode)
        dest.writeString(localizedName)
        dest.writeString(additionalFieldRule)
        dest.writeString(zipTitleRule)
        // adminUnits writes itself inline, so its data sits between zipTitleRule and
        // privacyPolicyLink in the parcel.
        adminUnits.writeToParcel(dest, flags)
        dest.writeString(privacyPolicyLink)
        dest.writeString(termsOfUseLink)
        dest.writeString(deliveryRulesLink)
        // size first, then each link
        dest.writeInt(appMenuLinks.size)
        for (link in appMenuLinks) {
            link.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
