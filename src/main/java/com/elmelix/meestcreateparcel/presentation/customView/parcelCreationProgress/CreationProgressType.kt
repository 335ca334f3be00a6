/*
 * Header modes chosen by CreationProgressView.setType, from title only to full progress.
 */
package com.elmelix.meestcreateparcel.presentation.customView.parcelCreationProgress

import androidx.annotation.Keep

@Keep
enum class CreationProgressType {
    TYPE_MIN,
    TYPE_HALF,
    TYPE_FULL
}
