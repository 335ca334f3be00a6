/*
 * Every kind takes the same path: the when has only an else branch, so each exception goes to the
 * view model's handleError.
 */
package app.createparcel.handlers

import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel

/**
 * Failure callbacks of the route step; kind 1: a place's details could not be fetched, so the
 * loading started for it ends and the error is shown.
 */
class ParcelRoutActionCallback(
    private val viewModel: ParcelRoutViewModel,
    private val kind: Int
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        when (kind) {
            else -> viewModel.handleError(e)
        }
    }
}
