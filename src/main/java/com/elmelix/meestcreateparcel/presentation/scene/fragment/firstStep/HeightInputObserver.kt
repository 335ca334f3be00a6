/*
 * Collects height input into a FirstStepValueHandler built from this view model and the value 2.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.FirstStepValueHandler

internal suspend fun ParcelRoutViewModel.observeHeightInput() {
    heightInputFlow.collect(FirstStepValueHandler(this, 2))
}
