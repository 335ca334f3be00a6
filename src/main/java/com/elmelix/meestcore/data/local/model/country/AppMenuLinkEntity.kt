/*
 * Pairs a menu link with its type string, and can be parcelled between Android components.
 */
package com.elmelix.meestcore.data.local.model.country

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppMenuLinkEntity(
    val type: String,
    val link: String,
) : Parcelable
