/*
 * Collects width input into a FirstStepValueHandler built from this view model and the value 1.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.FirstStepValueHandler

internal suspend fun ParcelRoutViewModel.observeWidthInput() {
    widthInputFlow.collect(FirstStepValueHandler(this, 1))
}
