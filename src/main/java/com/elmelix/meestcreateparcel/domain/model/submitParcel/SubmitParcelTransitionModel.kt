/*
 * Wraps a single nullable paymentLink string, which may be absent.
 */
package com.elmelix.meestcreateparcel.domain.model.submitParcel

import androidx.annotation.Keep

@Keep
data class SubmitParcelTransitionModel(
    val paymentLink: String?
)
