/*
 * Groups tax content blocks, empty by default, with a nullable general notice.
 */
package com.elmelix.meestcreateparcel.domain.model.taxes

import androidx.annotation.Keep

@Keep
data class TaxesUIModel(
    val contentBlocks: List<TaxesMainBlockUIModel> = emptyList(),
    val generalNotice: String?,
)
