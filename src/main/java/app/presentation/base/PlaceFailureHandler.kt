/*
 * Cancelling resumes the coroutine waiting on resultTask with a cancellation caused by e. Only
 * after that is the list given at construction passed to uiDispatcher.
 */
package app.presentation.base

import com.elmelix.meestcore.domain.model.SearchPlaceUI
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList

/**
 * A failed place-detail lookup ends the wait: the continuation is cancelled and the results
 * gathered so far go to the UI dispatcher.
 */
internal class PlaceFailureHandler(
    private val resultTask: CancellableContinuation<List<SearchPlaceUI>>,
    private val uiDispatcher: (List<SearchPlaceUI>) -> Unit,
    private val results: ArrayList<SearchPlaceUI>
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        resultTask.cancel(e)
        uiDispatcher(results)
    }
}
