/*
 * Lists the parcel context menu entries, each pairing a numeric id with a drawable and a string
 * resource. getById turns an id back into an entry by scanning the entries in declaration order
 * and returning the first match, so ids have to stay unique. An unknown id yields ADD_FAVOURITE
 * instead of failing.
 */
package com.elmelix.meesthome.domain.model.parcelAction

import androidx.annotation.Keep

import com.elmelix.meesthome.R

@Keep
enum class ParcelContextMenuItemType(
    val id: Int,
    val iconId: Int,
    val nameId: Int
) {
    EDIT(
        id = 1,
        iconId = R.drawable.ic_menu_edit,
        nameId = R.string.edit
    ),
    ADD_FAVOURITE(
        id = 2,
        iconId = R.drawable.ic_menu_favourite,
        nameId = R.string.add_to_favourite
    ),
    REMOVE_FAVOURITE(
        id = 3,
        iconId = R.drawable.ic_imbottom_favourite,
        nameId = R.string.remove_from_favourites
    ),
    INSTRUCTIONS(
        id = 4,
        iconId = R.drawable.ic_menu_instructions,
        nameId = R.string.instructions
    ),
    ARCHIVE(
        id = 5,
        iconId = R.drawable.ic_menu_archive,
        nameId = R.string.archive
    ),
    RESTORE(
        id = 6,
        iconId = R.drawable.ic_menu_restore,
        nameId = R.string.restore
    ),
    SHARE(
        id = 7,
        iconId = R.drawable.ic_profile_share,
        nameId = R.string.share
    ),
    COPY_NUMBER(
        id = 8,
        iconId = R.drawable.ic_profile_copy,
        nameId = R.string.copy_id
    ),
    /**
     * Ids jump from 8 to 10, so getById(9) finds no entry and returns ADD_FAVOURITE.
     */
    INVOICE(
        id = 10,
        iconId = R.drawable.ic_invoice,
        nameId = R.string.send_receipt_context_menu
    ),
    ;

    companion object {
        fun getById(id: Int): ParcelContextMenuItemType {
            for (e in values()) if (e.id == id) return e
            return ADD_FAVOURITE
        }
    }
}
