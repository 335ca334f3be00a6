/*
 * Parcelable label value holding a colour id, name, priority and code, with no logic of its own.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LabelItemModel (
    val colorId: Int,

    val name: String,

    val priority : Int,

    val labelCode: String): Parcelable
