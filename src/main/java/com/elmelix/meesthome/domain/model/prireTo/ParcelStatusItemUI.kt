/*
 * Parcelable UI row for one parcel status: its API code, text and date, nested detail entries, and
 * flags and resource ids for how it is drawn.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ParcelStatusItemUI(
    val apiCode:String,
    val status:String,
    val date:String,
    val statusDetails:List<ParcelStatusItemDetailsUI> = emptyList(),
    val isStatusActive:Boolean = false,

    val isFinishedStatus:Boolean = false,
    val statusTextColorId: Int = 0,
    val statusTextStyleId: Int = 0,
    val dateTextColorId: Int = 0,
    val dateTextStyleId: Int = 0
):Parcelable
