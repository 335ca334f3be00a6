/*
 * Holds one option tag ready for display: icon and text colour resource ids, its name and a sort
 * priority.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Being Parcelable lets it pass through a Bundle; sortPriority is also the key DeliveryOptionTags
 * uses to find the tag's code.
 */
@Keep
@Parcelize
data class DeliveryOptionTagItemModel (
    @DrawableRes val icon: Int,
    val tagName: String,
    @ColorRes val textColor: Int,
    val sortPriority: Int
): Parcelable
