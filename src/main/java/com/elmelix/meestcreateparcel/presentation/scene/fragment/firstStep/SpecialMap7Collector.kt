/*
 * Each run call emits one null into the wrapped ParcelRoutFlowMapper and suspends until that emit
 * returns.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.ParcelRoutFlowMapper

class SpecialMap7Collector(private val collector: ParcelRoutFlowMapper) {
    suspend fun run() {
        collector.emit(null)
    }
}
