/*
 * Loads the home parcels in two steps. Any kind other than 0 configures a ResultBuilder,
 * registering this class as kind 0 on success and HomeViewModelCallback kind 14 on error, and
 * carries the expanded flag forward. Kind 0 then stores the parcels, posts a list transition with
 * that flag and runs the parcel creation flag update.
 */
package app.home

import callbacks.ParcelsInvokeBlock
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.model.ParcelListTransitionModel
import usecase.ResultBuilder

class ParcelsLoadedCallback(
    private val viewModel: HomeViewModel,
    private val expanded: Boolean,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val parcels = p1 as ParcelsHomeDataModel
                viewModel.hideLoading()
                // The parcels are stored here before the transition is posted and before the flag
                // update runs.
                viewModel.parcelsHomeState.value = parcels

                viewModel.parcelListTransition.postValue(
                    ParcelListTransitionModel(
                        parcels.parcels,
                        expanded
                    )
                )

                viewModel.updateParcelCreationFlagUseCase.execute(ParcelsInvokeBlock(21))
            }

            else -> {
                val builder = p1 as ResultBuilder<*>
                builder.onSuccess(ParcelsLoadedCallback(viewModel, expanded, 0))
                builder.onError(HomeViewModelCallback(viewModel, 14))
            }
        }
    }
}
