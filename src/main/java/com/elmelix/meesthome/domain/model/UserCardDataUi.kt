package com.elmelix.meesthome.domain.model

import androidx.annotation.Keep

/**
 * @param fullName Full name of the user
 * @param phone Phone number
 * @param zipCode Zip code
 * @param address Full address
 * @param note User note
 * @param appDownloadLink Link to download the application
 * @param email User email
 * @param shouldShowShoppingRedirect Whether the shopping redirect should be shown
 */
@Keep
data class UserCardDataUi(
    val fullName: String,
    val phone: String,
    val zipCode: String,
    val address: String,
    val note: String,
    val appDownloadLink: String,
    val email: String,
    val shouldShowShoppingRedirect: Boolean
) {
    /**
     * Computed once at construction from the three contact fields only; zipCode, note, email and
     * the link are ignored, so a card holding just an email still counts as empty.
     */
    val isEmpty = fullName.isEmpty() && phone.isEmpty() && address.isEmpty()
}
