/*
 * Turns the parcel details host's two navigation callbacks into calls. showLoading runs
 * PrireToActions variant 1 on the activity with the transition model. showError ignores its
 * argument and calls onError.
 */
package navigation

import app.prireto.PrireToActions
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity

/**
 * Navigation of the parcel details host: an edit request (an EditParcelTransitionModel) opens the
 * edit-parcel screen, an error hands over to onError.
 */
class PrireToNavigator(
    private val activity: PrireToActivity,
    private val onError: () -> Unit
) {
    /**
     * A new PrireToActions is built on every call.
     */
    fun showLoading(transitionModel: Any?) = PrireToActions(activity, 1).invoke(transitionModel)

    fun showError(error: Any?) = onError()
}

fun activityNavigator(activity: PrireToActivity, onError: () -> Unit) = PrireToNavigator(activity, onError)
