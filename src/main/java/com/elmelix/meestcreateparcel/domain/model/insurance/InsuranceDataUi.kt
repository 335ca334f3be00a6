/*
 * Immutable insurance values and their display texts; isEditable defaults to true and the
 * non-compensated-items button defaults to hidden.
 */
package com.elmelix.meestcreateparcel.domain.model.insurance

import androidx.annotation.Keep

@Keep
data class InsuranceDataUi(
    val insurance: Double,
    val insuranceFee: Double,
    val insuranceText: String,
    val insuranceFeeText: String,
    val isEditable: Boolean = true,
    val insuranceAmountTitle: String,
    val isNonCompensatedItemsBtnVisible: Boolean = false
)
