/*
 * Collects weight input into a FirstStepValueHandler built from this view model and the value 4.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.FirstStepValueHandler

internal suspend fun ParcelRoutViewModel.observeWeightInput() {
    weightInputFlow.collect(FirstStepValueHandler(this, 4))
}
