/*
 * Pairs a next-call time with a tries count for display.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

@Keep
data class VerificationTimerUi(
    val nextCallTime: Int,
    val tries: Int
)
