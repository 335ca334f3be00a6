/*
 * Holds a parcel's label and invoice file names as a Parcelable pair.
 */
package com.elmelix.meesthome.domain.model.parcels

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FileNamesUI(
    val label: String,
    val invoice: String
) : Parcelable
