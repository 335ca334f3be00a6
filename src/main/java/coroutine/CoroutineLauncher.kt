/*
 * Forwards to the kotlinx launch with only the block, so the scope's context and the default start
 * mode apply.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a block as a new coroutine in the given scope and hands back its job. */
object CoroutineLauncher {

    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)
}
