/*
 * Collects the destination country through MappingCollector, which is given 1 and wraps a
 * FirstStepValueHandler given 0.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.NonNullCollector as MappingCollector
import app.createparcel.handlers.FirstStepValueHandler

internal suspend fun ParcelRoutViewModel.collectCountryToForParcelSize() {
    countryToFlow.collect(MappingCollector(FirstStepValueHandler(this, 0), 1))
}
