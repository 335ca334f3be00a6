/*
 * Holds one address with an id, a title, two lines and a default flag.
 */
package com.elmelix.meestsettings.domain.model

import androidx.annotation.Keep

@Keep
data class UserAddressUi(
    val id: String,
    val addressTitle: String,
    val addressLine1: String,
    val addressLine2: String,
    val isDefault: Boolean,
)
