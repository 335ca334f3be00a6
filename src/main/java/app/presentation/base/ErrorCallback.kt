/*
 * Cancellation handler attached when the place-search continuation is resumed: it cancels the
 * continuation and registers uiDispatcher to receive the unfiltered collected results once it is
 * cancelled.
 */
package app.presentation.base

import com.elmelix.meestcore.domain.model.SearchPlaceUI
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList

internal class ErrorCallback(
    private val resultTask: CancellableContinuation<List<SearchPlaceUI>>,
    private val uiDispatcher: (List<SearchPlaceUI>) -> Unit,
    private val results: ArrayList<SearchPlaceUI>
) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        resultTask.cancel(null)
        resultTask.invokeOnCancellation { uiDispatcher.invoke(results) }
    }
}
