/*
 * Holds notification text and time as strings; only isViewed can change.
 */
package com.elmelix.meesthome.domain.model

import androidx.annotation.Keep

@Keep
data class NotificationUIModel(
    val title: String,
    val message: String,
    val dateTime: String,
    var isViewed: Boolean,
)
