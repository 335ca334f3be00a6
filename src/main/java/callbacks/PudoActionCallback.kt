/*
 * Configures a use case's result builder for the pick-up point screen. It always registers the
 * view model's error handler first, then adds a success branch chosen by mode. Results flow into
 * view model events and state, and some branches start the next step: mode 0 asks for the location
 * with a mode 10 callback, whose result then triggers the point list load. Any other mode gets
 * only the error handler.
 */
package callbacks

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ParcelFlowHandler
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoListModel
import app.pudo.callback.requestLocation
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import kotlinx.coroutines.flow.Flow
import usecase.ResultBuilder

/**
 * Result callbacks of the pick-up point chooser's use cases, picked by [mode]: 0 location was turned
 * on, 9/10 the user's location arrives, 6 the chosen point is stored, 7 the points' icons are
 * loaded, 11 the parcel draft flow arrives, 12 the location settings were checked, 15 the points
 * around a moved camera arrive. Errors go to the view model's
 * error handling. T is the result type of the use case it is given to.
 */
class PudoActionCallback<T>(
    private val viewModel: ChoosePudoViewModel,
    private val mode: Int
) : (ResultBuilder<T>) -> Unit {
    /**
     * Success values arrive typed as T, and each branch casts them to its own type, so a mode
     * paired with the wrong use case fails at that cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: ResultBuilder<T>) {
        builder.onError { viewModel.handleError(it) }
        when (mode) {
            // The point is in the draft now: the screen hands it back to the wizard.
            6 -> builder.onSuccess {
                viewModel.hideLoading()
                viewModel.pudoDataEvent.value = viewModel.saveParcelPudoUseCase.clientType
            }

            7 -> builder.onSuccess {
                viewModel.hideLoading()
                val points = it as List<PudoUI>
                // An empty list fires the empty state and still publishes the empty list model
                // below.
                if (points.isEmpty()) viewModel.showEmptyEvent.value = Unit
                viewModel.pudoIconEvent.value = PudoListModel(points)
            }

            11 -> builder.onSuccess { ParcelFlowHandler(viewModel)(it as Flow<ParcelCreationEntity>) }

            // The points around a moved camera (UpdatePudoLambda): they get their icons.
            15 -> builder.onSuccess { viewModel.loadPudoIcons((it as com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI).pudoList) }

            // The user's location (the near-me controls): the points load around it.
            9, 10 -> builder.onSuccess {
                // Mode 10 results come from the mode 0 request. The location is kept, and the
                // point list loads only if the draft lookup returns non-null.
                viewModel.pendingLocation = it as MeestLocationModel
                viewModel.parcelCreationEvents.getValueBlockedOrNull()?.let(viewModel::loadPudoList)
            }

            // Location turned on from the near-me control: the user's location is asked for.
            0 -> builder.onSuccess { viewModel.locationProvider.requestLocation(PudoActionCallback<Any?>(viewModel, 10)) }

            // Location settings checked (CurrentLocationChecker.enableLocation): usable now, so the
            // points load again; otherwise the empty state shows.
            12 -> {
                builder.onSuccess { viewModel.restoreParcelCreation() }
                builder.onError { viewModel.showEmptyEvent.value = Unit }
            }
        }
    }
}
