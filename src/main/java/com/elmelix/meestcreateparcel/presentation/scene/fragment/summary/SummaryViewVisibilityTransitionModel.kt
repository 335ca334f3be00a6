/*
 * Holds the three visibility flags built in SummaryActionBlock; @Keep keeps code shrinking from
 * removing it.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import androidx.annotation.Keep

@Keep
data class SummaryViewVisibilityTransitionModel(
    val misaNorVisibility: Boolean,
    val insuranceVisibility: Boolean,
    val taxesVisibility: Boolean
    )
