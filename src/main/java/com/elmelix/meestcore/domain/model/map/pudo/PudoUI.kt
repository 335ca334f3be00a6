/*
 * Holds the display data for one map point and flattens it into an Android Parcel so it can be
 * passed between components. As a ClusterItem, it gives the maps clustering library a position
 * that is built once from lat and lng, and the library uses it to place and group markers.
 * writeToParcel writes the fields in declaration order. It nests each WorkingHoursUI entry after a
 * count, and the shared creator must read the values back in that same sequence.
 */
package com.elmelix.meestcore.domain.model.map.pudo

import parcel.ParcelableFactory as ParcelCreator
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem

@Keep
data class PudoUI(
    val pudoId: String,
    val logo: String,
    val name: String,
    val city: String,
    val distance: String,
    val address: String,
    val fullAddress: String,
    val workTime: String,
    @SerializedName("workingHours")
    val workingHours: List<WorkingHoursUI>,
    val paymentMethods: List<String>,
    val customerSupportLinks: List<String>,
    val maxWeight: String,
    val locationDetails: String,
    val lat: Double,
    val lng: Double,
    val bottomBehaviorHeight: Int,
    val moreDetails: String,
    val supportPhoneNumber: String,
    val supportPhoneNumbers: List<String>,
    val iconUrl: String,
    val iconBitmap: Bitmap? = null,
) : Parcelable, ClusterItem {

    /**
     * Built once when the object is constructed; both coordinates are vals, so it always matches
     * them. Because it sits outside the constructor, it is not part of equals, hashCode or copy.
     */
    private val position = LatLng(lat, lng)

    override fun getPosition(): LatLng = position

    /**
     * Empty strings give the marker no title or snippet text.
     */
    override fun getTitle(): String = ""

    override fun getSnippet(): String = ""

    // no z-index of its own: the map's default (PudoClusterRenderer draws PudoUI as cluster items)
    override fun getZIndex(): Float? = null

    /**
     * The types and order of the writes below are the whole format: the reading side must consume
     * values in exactly this sequence, so adding or reordering a field means changing both sides
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pudoId)
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(city)
        parcel.writeString(distance)
        parcel.writeString(address)
        parcel.writeString(fullAddress)
        parcel.writeString(workTime)
        // Size first, then each entry written in place
        parcel.writeInt(workingHours.size)
        for (workingHour in workingHours) {
            workingHour.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(paymentMethods)
        parcel.writeStringList(customerSupportLinks)
        parcel.writeString(maxWeight)
        parcel.writeString(locationDetails)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeInt(bottomBehaviorHeight)
        parcel.writeString(moreDetails)
        parcel.writeString(supportPhoneNumber)
        parcel.writeStringList(supportPhoneNumbers)
        parcel.writeString(iconUrl)
    }

    /**
     * 0 means none of the written contents are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the argument selects the type it builds
        @JvmField
        val CREATOR: Parcelable.Creator<PudoUI> = ParcelCreator(15) as Parcelable.Creator<PudoUI>
    }
}
