/*
 * Collects length input into a FirstStepValueHandler built from this view model and the value 3.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.FirstStepValueHandler

internal suspend fun ParcelRoutViewModel.observeLengthInput() {
    lengthInputFlow.collect(FirstStepValueHandler(this, 3))
}
