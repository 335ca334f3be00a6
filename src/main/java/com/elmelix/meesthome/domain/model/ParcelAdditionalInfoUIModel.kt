/*
 * Title and message pair made Parcelable by @Parcelize; message defaults to empty.
 */
package com.elmelix.meesthome.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ParcelAdditionalInfoUIModel(
    val title: String,
    val message: String = "",
) : Parcelable
