/*
 * Holds the styled volume-weight text and whether it should be shown.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import android.text.Spannable
import androidx.annotation.Keep

@Keep
data class VolumeWeightUI(
    val volumeWeightText: Spannable,
    val shouldShow: Boolean,
)
