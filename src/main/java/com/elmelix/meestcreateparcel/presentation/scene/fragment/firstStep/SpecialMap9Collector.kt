/*
 * Each run call emits one null into the wrapped TransformingCollector and suspends until that emit
 * returns.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.TransformingCollector

class SpecialMap9Collector(private val collector: TransformingCollector) {
    suspend fun run() {
        collector.emit(null)
    }
}
