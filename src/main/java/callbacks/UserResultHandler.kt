/*
 * Receives the builder untyped, casts it, then assigns both handlers. position and animate are
 * captured when the handler is created and passed on unchanged.
 */
package callbacks

import com.elmelix.meesthome.domain.model.UserInfoTransitionModel
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel
import com.google.android.gms.maps.model.CameraPosition
import location.callbacks.LocationViewModelHandler
import usecase.ResultBuilder

/**
 * The user lookup's result for the map tab's camera move (kind 1): with the user known, the points
 * around the new position are loaded; a failed lookup resets the camera animation and the tabs
 * (LocationViewModelHandler case 6).
 */
class UserResultHandler(
    private val viewModel: LocationViewModel,
    private val position: CameraPosition?,
    private val animate: Boolean,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            else -> {
                // Because of erasure this cast checks only ResultBuilder itself, not its result
                // type.
                @Suppress("UNCHECKED_CAST")
                val result = p1 as ResultBuilder<UserInfoTransitionModel>
                // Assigning these properties replaces any handlers already set on this builder.
                result.onSuccess = { user -> viewModel.loadPudoList(user, position, animate) }
                result.onError = LocationViewModelHandler(viewModel, 6)
            }
        }
    }
}
