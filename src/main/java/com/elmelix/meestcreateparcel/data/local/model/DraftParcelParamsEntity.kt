/*
 * Holds four mutable, non-null strings: the draft rate schema id, middle-mile type, and last-mile
 * carrier and service codes.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class DraftParcelParamsEntity(
    var draftRateSchemaId: String,
    var draftMiddleMileType: String,
    var draftLastMileCarrierCode: String,
    var draftLastMileServiceCode: String,
)
