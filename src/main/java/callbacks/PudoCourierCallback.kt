/*
 * Handles a point-list result by clearing the reload flag, setting the list's city from the
 * reply's metadata and passing the points on to icon loading. Failures go to the view model's
 * error handler.
 */
package callbacks

import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import usecase.ResultBuilder

/**
 * Result of the point list request for a client's courier address (GetPudoListLambda), kind 0:
 * the list is loaded (reload over), the city the reply names (its meta) becomes the list's city,
 * and the points get their icons (PudoActionCallback 7).
 */
class PudoCourierCallback(
    private val viewModel: ChoosePudoViewModel,
    private val courier: DeliveryDetailsCourierEntity?,
    private val kind: Int,
) : (ResultBuilder<PudoDataUI>) -> Unit {
    override fun invoke(builder: ResultBuilder<PudoDataUI>) {
        builder.onSuccess {
            // Cleared first, so the flag is already off when the city and icons update.
            viewModel.isListReloading = false
            viewModel.pudoCityState.value = it.metaData.city
            viewModel.loadPudoIcons(it.pudoList)
        }
        builder.onError { viewModel.handleError(it) }
    }
}
