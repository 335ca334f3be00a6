/*
 * Carries nullable favourite and archived flags plus a mutable shouldRefresh flag, false by
 * default.
 */
package com.elmelix.meesthome.data.repository.model

import androidx.annotation.Keep

@Keep
data class ParcelFlagsModel(
    val isFavourite: Boolean? = null,
    val isArchived: Boolean? = null,
    var shouldRefresh: Boolean = false
)
