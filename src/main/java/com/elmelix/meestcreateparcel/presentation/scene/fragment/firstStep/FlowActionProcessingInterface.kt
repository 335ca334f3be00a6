/*
 * A step-one action: a suspend invoke that is handed the coroutine scope to run in.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import kotlinx.coroutines.CoroutineScope

/** A step-one action run inside a view model coroutine. */
interface FlowActionProcessingInterface {
    suspend operator fun invoke(scope: CoroutineScope)
}
