/*
 * Immutable goods category record: name, HS code, English description, IMEI-required flag.
 */
package com.elmelix.meestcreateparcel.domain.model.goods.category

import androidx.annotation.Keep

@Keep
data class CategoryUI(
    val categoryName: String,
    val categoryHsCode: String,
    val descriptionEn: String,
    val isImeiRequired: Boolean,
)
