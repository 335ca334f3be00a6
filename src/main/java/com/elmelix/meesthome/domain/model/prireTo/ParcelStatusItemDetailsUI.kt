/*
 * Parcelable pair of a status text and its date, kept as detail entries of a parcel status item.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ParcelStatusItemDetailsUI(
    val status:String,
    val date:String
):Parcelable
