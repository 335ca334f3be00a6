/*
 * Pairs declared value text with a flag for whether that value should be shown.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model

import androidx.annotation.Keep

@Keep
data class ParcelDeclaredValueModel(
    val declaredValue: String,
    val shouldShowDeclareValue: Boolean
)
