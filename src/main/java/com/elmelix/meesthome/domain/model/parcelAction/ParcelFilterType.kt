/*
 * Defines the parcel list filters, each tying an id to an icon resource, a name resource and the
 * string exposed as apiCode. getById maps an id back to its filter with a linear scan in
 * declaration order. Ids run from 0 to 10 and match each entry's ordinal, and any other id falls
 * back to ALL.
 */
package com.elmelix.meesthome.domain.model.parcelAction

import androidx.annotation.Keep

import com.elmelix.meesthome.R

// The enum entries read these while the class initializes, before a companion object would exist.
private const val ALL_PARCELS_API_CODE = "none"
/**
 * Each constant is used by exactly one entry below, so changing one changes only that filter's
 * apiCode.
 */
private const val TO_ME_API_CODE = "to_me"
private const val FROM_ME_API_CODE = "from_me"
private const val FAVORITES_API_CODE = "favorite"
private const val UNPAID_API_CODE = "unpaid"
private const val IN_DELIVERY_CODE = "in_delivery"
private const val PICK_UP_CODE = "pick_up"
private const val DRAFT_CODE = "draft"
private const val ARCHIVED_API_CODE = "archived"
private const val NO_FILTER_API_CODE = "no_filter"
private const val FEEDBACK_API_CODE = "feedback"

@Keep
enum class ParcelFilterType(
    val id: Int,
    val filterIconId: Int,
    val filterNameId: Int,
    val apiCode: String,
) {
    /**
     * Id 0 is also what getById returns for unknown ids; for example, getById(42) gives ALL.
     */
    ALL(
        id = 0,
        apiCode = ALL_PARCELS_API_CODE,
        filterIconId = R.drawable.ic_profile_all,
        filterNameId = R.string.all,
    ),
    TO_ME(
        id = 1,
        apiCode = TO_ME_API_CODE,
        filterIconId = R.drawable.ic_profile_to_myself,
        filterNameId = R.string.parcel_to_me,
    ),
    FROM_ME(
        id = 2,
        apiCode = FROM_ME_API_CODE,
        filterIconId = R.drawable.ic_profile_from_me,
        filterNameId = R.string.parcel_from_me,
    ),
    FAVOURITES(
        id = 3,
        apiCode = FAVORITES_API_CODE,
        filterIconId = R.drawable.ic_menu_favourite,
        filterNameId = R.string.favourites,
    ),
    UNPAID(
        id = 4,
        apiCode = UNPAID_API_CODE,
        filterIconId = R.drawable.ic_profile_unpaid,
        filterNameId = R.string.unpaid_filter,
    ),
    IN_DELIVERY(
        id = 5,
        apiCode = IN_DELIVERY_CODE,
        filterIconId = R.drawable.ic_profile_tolpb,
        filterNameId = R.string.in_delivery,
    ),
    READY_TO_PICK_UP(
        id = 6,
        apiCode = PICK_UP_CODE,
        filterIconId = R.drawable.ic_profile_to_pick_up,
        filterNameId = R.string.ready_to_pick_up,
    ),
    DRAFTS(
        id = 7,
        apiCode = DRAFT_CODE,
        filterIconId = R.drawable.ic_profile_drafts,
        filterNameId = R.string.drafts,
    ),
    ARCHIVED(
        id = 8,
        apiCode = ARCHIVED_API_CODE,
        filterIconId = R.drawable.ic_profile_archived,
        filterNameId = R.string.archived,
    ),
    /**
     * filterIconId 0 is not a drawable, because Android reserves 0 as the null resource id, so
     * this entry has no icon to load.
     */
    SEARCH_FILTER(
        id = 9,
        apiCode = NO_FILTER_API_CODE,
        filterIconId = 0,
        filterNameId = R.string.search_results,
    ),
    /**
     * Also uses icon 0, like SEARCH_FILTER.
     */
    FEEDBACK_FILTER(
        id = 10,
        apiCode = FEEDBACK_API_CODE,
        filterIconId = 0,
        filterNameId = R.string.feedback_page,
    ),
    ;

    companion object {
        /**
         * Returns the first entry whose id equals it. Since ids equal ordinals, getById(5) yields
         * IN_DELIVERY.
         */
        fun getById(it: Int): ParcelFilterType {
            for (e in values()) if (e.id == it) return e
            return ALL
        }
    }
}
