/*
 * Puts a loaded DeliveryOptionsUiTransitionModel into sortRequestFlow with isReset taken from
 * shouldReset. The id 0 instance registers a copy with id 1 for success, and
 * DeliveryOptionsViewModelAction 4 for errors, which calls handleError.
 */
package app.deliveryoptions

import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel

// id 0 registers the result callbacks on the builder; any other id handles the result
class DeliveryOptionsStateBlock(
    private val viewModel: DeliveryOptionsViewModel,
    val shouldReset: Boolean,
    val id: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> (p1 as ResultBuilder<Any?>).run {
                // The copy carries shouldReset forward, since only the id 1 branch reads it.
                onSuccess(DeliveryOptionsStateBlock(viewModel, shouldReset, 1))
                onError(DeliveryOptionsViewModelAction(viewModel, 4))
            }

            else -> viewModel.sortRequestFlow.d(
                (p1 as DeliveryOptionsUiTransitionModel).copy(
                    isReset = shouldReset,
                )
            )
        }
    }
}
