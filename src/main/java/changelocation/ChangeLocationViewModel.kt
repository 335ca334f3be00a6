/*
 * Holds the location being edited as a nullable state flow and exposes it to the screen as
 * LiveData and one-shot events. On creation it asks locationRepository for its result, and
 * CountryPickCallback kind 2 attaches ChangeLocationFlowObserver as the success handler. The two
 * use cases are public so that ChangeLocationAction can run them with CountryPickCallback results.
 */
package changelocation

import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meesthome.domain.useCase.map.GetChangeLocationCountriesUseCase
import com.elmelix.meesthome.domain.useCase.map.SetChangeLocationUseCase
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.CountryPickTransitionUi
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.ui.util.SingleEventLiveData
import location.LocationRepository

class ChangeLocationViewModel(
        private val resourceProvider: ResourceProvider,
        locationRepository: LocationRepository,
        val setChangeLocationUseCase: SetChangeLocationUseCase,
        val getChangeLocationCountriesUseCase: GetChangeLocationCountriesUseCase

) : BaseViewModel() {

    var job: CoroutineJob? = null
    /**
     * Starts as null until a model arrives, so the action and callbacks read it with safe calls.
     */
    val transitionModelFlow = MutableStateFlow<CountryDataTransitionModel?>(null)
    val countryPickEvent = SingleEventLiveData<Unit?>()
    val cityChangedEvent = SingleEventLiveData<Boolean>()
    val saveEvent = SingleEventLiveData<CountryDataTransitionModel?>()
    val countryPickState = SingleEventLiveData<CountryPickTransitionUi?>()

    /**
     * The null start value is filtered out, so cityData and zipData emit only after a model
     * arrives. zipData carries the whole selectableDataUi.
     */
    val cityData = transitionModelFlow
            .filterNotNull()
            .map { it.city }
            .asLiveData()

    val zipData = transitionModelFlow
            .filterNotNull()
            .map { it.selectableDataUi }
            .asLiveData()

    init {
        locationRepository.execute(CountryPickCallback(this, 2))
    }

    override fun onCleared() {
        // A null job is skipped, so clearing works even if no job was ever assigned.
        job?.cancel()
    }

}
