/*
 * Holds insurance amount and fee text, plus Int values for their styling.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep

@Keep
data class InsuranceDataUi(
    val insuranceAmount: String,
    val insuranceFee: String,
    val insuranceFeeTextColor: Int,
    val insuranceAmountTextStyle: Int
)
