/*
 * Pairs two flags: whether domestic elements show and whether the zip-to field shows.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import androidx.annotation.Keep

@Keep
data class DomesticVisibilityModel(
    val shouldShowDomesticElements: Boolean,
    val shouldShowZipToField: Boolean,
)
