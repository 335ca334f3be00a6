/*
 * Parcelable UI model that groups the parcel statuses for one delivery date under a single status
 * tag, kept both as a plain list and as a list with details.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcelable
import androidx.annotation.Keep
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatusTagsModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ParcelStatusHistoryItemUI(
    val deliveryDate: String,
    val parcelHistoryTag: ParcelStatusTagsModel,
    val statusHistoryList: List<ParcelStatusItemUI>,
    val statusHistoryListWithDetails: List<ParcelStatusItemUI>
) : Parcelable
