/*
 * Defines the four parcel list sort orders, each with an id, a sort icon, a name resource and an
 * apiCode string. Each name resource is shared by two orders, so only the icon and apiCode tell
 * the two directions apart. getById scans the entries for a matching id and falls back to
 * DELIVERY_AT_FROM_CLOSEST.
 */
package com.elmelix.meesthome.domain.model.parcelAction

import androidx.annotation.Keep

import com.elmelix.meesthome.R

// The enum entries read these while the class initializes, before a companion object would exist.
private const val DELIVERY_DATE_CLOSEST_API_CODE = "delivery_at_from_closest"
private const val DELIVERY_DATE_LATEST_API_CODE = "delivery_at_from_latest"
private const val CREATION_DATE_CLOSEST_API_CODE = "created_at_from_closest"
private const val CREATION_DATE_LATEST_API_CODE = "created_at_from_latest"

@Keep
enum class ParcelSortingType(
    val id: Int,
    val sortingIconId: Int,
    val sortingNameId: Int,
    val apiCode: String
) {
    /**
     * Id 0 here is also getById's fallback, so getById(7) returns this entry.
     */
    DELIVERY_AT_FROM_CLOSEST(
        id = 0,
        sortingIconId = R.drawable.ic_sort_delivery_up,
        sortingNameId = R.string.delivery,
        apiCode = DELIVERY_DATE_CLOSEST_API_CODE
    ),
    DELIVERY_AT_FROM_LATEST(
        id = 1,
        sortingIconId = R.drawable.ic_sort_delivery_down,
        sortingNameId = R.string.delivery,
        apiCode = DELIVERY_DATE_LATEST_API_CODE
    ),
    CREATED_AT_FROM_CLOSEST(
        id = 2,
        sortingIconId = R.drawable.ic_sort_creation_up,
        sortingNameId = R.string.creation,
        apiCode = CREATION_DATE_CLOSEST_API_CODE
    ),
    CREATED_AT_FROM_LATEST(
        id = 3,
        sortingIconId = R.drawable.ic_sort_creation_down,
        sortingNameId = R.string.creation,
        apiCode = CREATION_DATE_LATEST_API_CODE
    );

    companion object {
        fun getById(it: Int): ParcelSortingType {
            // Ids 0 to 3 equal the ordinals, so any id outside that range reaches the fallback
            // below.
            for (e in values()) if (e.id == it) return e
            return DELIVERY_AT_FROM_CLOSEST
        }
    }
}
