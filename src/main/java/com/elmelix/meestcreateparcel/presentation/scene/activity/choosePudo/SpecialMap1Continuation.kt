/*
 * Continuation for a suspending emit on MapCollector: when resumed, it stores the result, marks
 * label and calls emit again with itself, so emit continues from its saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import app.callbacks.MapCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SpecialMap1Continuation(val collector: MapCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: kotlin.Any? = null
    var label: kotlin.Int = 0

    override fun invokeSuspend(result: Result<Any?>): kotlin.Any? {
        this.result = result
        // Setting the sign bit lets the re-entered emit tell a resumption of this continuation
        // apart from a fresh call.
        this.label = label or kotlin.Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
