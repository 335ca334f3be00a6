/*
 * Parcelable tip banner content: its text plus the resource ids for its stroke colour, background
 * colour and icon.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TipUi(
    val tipText: String,
    val strokeColorRes: Int,
    val backColorRes : Int,
    val iconId : Int
):Parcelable
