/*
 * Carries the color ids for a status tag's card, text and stroke together with its status label,
 * as a Parcelable so it can travel in a Bundle.
 */
package com.elmelix.meesthome.domain.model.parcelStatus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ParcelStatusTagsModel(
    val statusCardColorId: Int,
    val statusTextColorId: Int,
    val strokeColorId: Int,
    val status: String
) : Parcelable
