/*
 * Parcelable record for one parcel action: numeric id, icon and checkmark resource ints, and
 * display name.
 */
package com.elmelix.meesthome.domain.model.parcelAction

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ParcelActionDataUi(
    val id: Int,
    val icon: Int,
    val name: String,
    val iconCheckmark: Int
) : Parcelable
