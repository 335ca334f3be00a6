/*
 * Keeps the filter choices in MutableStateFlows and combines them into LiveData for the screen,
 * alongside one-shot SingleEventLiveData events. The init block starts two coroutines, one
 * observing the filters and one filling the fields from a saved model. A third job, prireToJob, is
 * assigned from outside, and onCleared cancels all three. The flows' names do not match their
 * types, so read each flow by its declared type and by the combine lambdas that use it.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import app.presentation.base.BaseViewModel
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.domain.usecase.GetUserMetricSystemFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelFiltersUseCase
import coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import androidx.lifecycle.asLiveData
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import mapping.FlowWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.ui.util.SingleEventLiveData

class ParcelFilterViewModel(
    val getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    @JvmField val saveParcelFiltersUseCase: SaveParcelFiltersUseCase,
    val getUserMetricSystemFlagUseCase: GetUserMetricSystemFlagUseCase
) : BaseViewModel() {

    val fillFiltersJob: Job?
    var prireToJob: Job? = null
    val observeFiltersJob: Job?
    @JvmField val dimensionsFlow = MutableStateFlow<ParcelClientType?>(null)
    @JvmField val weightInputFlow = MutableStateFlow<ParcelCreationEntity?>(null)
    @JvmField val lengthFlow = MutableStateFlow<WeightFilterType?>(null)
    @JvmField val widthFlow = MutableStateFlow<Int?>(null)
    @JvmField val selectedWorkingHoursFlow = MutableStateFlow<MutableList<WorkingHoursType>?>(null)
    /**
     * This Boolean feeds disabledWeightFieldLD, clearVisibilityEvent and weightVisibilityLiveData,
     * so a change reaches all three.
     */
    val heightFlow = MutableStateFlow<Boolean?>(null)

    val closeEvent = SingleEventLiveData<WeightFilterType>()
    val distanceEvent = SingleEventLiveData<Unit?>()
    val weightEvent = SingleEventLiveData<Unit?>()
    val nameEvent = SingleEventLiveData<Unit?>()
    val clearEvent = SingleEventLiveData<Int>()
    /**
     * flowOn runs disabledWeightFilters on Dispatchers.Default, and asLiveData collects only while
     * the LiveData has an active observer.
     */
    val disabledWeightFieldLD =
        combine(
            FlowWrapper(weightInputFlow, 1),
            FlowWrapper(heightFlow, 1)
        ) { model, isLb -> disabledWeightFilters(model, isLb) }
            .flowOn(Dispatchers.Default)
            .asLiveData()

    /**
     * All four StateFlows start at null, so clearVisibilityCheck first sees null for any filter
     * not yet set and then reruns whenever any one of them changes.
     */
    val clearVisibilityEvent =
        combine(lengthFlow, selectedWorkingHoursFlow, widthFlow, heightFlow) { weight, hours, distance, isSameAddress ->
            clearVisibilityCheck(weight, hours, distance, isSameAddress)
        }.asLiveData()
    @JvmField val resultEvent = SingleEventLiveData<Unit?>()
    val errorEvent = SingleEventLiveData<Unit?>()
    val weightVisibilityLiveData =
        FlowWrapper(heightFlow, 1).asLiveData()

    /**
     * Properties declared above are initialised before this block runs, so every flow exists when
     * the two coroutines start.
     */
    init {
        val coroutineScope = createScope()
        val job = coroutineScope.launch { observeFilters(this) }
        observeFiltersJob = job

        val job2 = CoroutineLauncher.launch(
            createScope(),
        ) { fillInFiltersFieldFromSavedModel(this) }
        fillFiltersJob = job2
    }

    /**
     * Builds a new list instead of mutating the current one, so the StateFlow gets a distinct
     * value to emit. A null list counts as empty: from null, toggling A gives [A], toggling B
     * gives [A, B], and toggling A again gives [B].
     */
    fun toggleWorkingHours(hours: WorkingHoursType) {
        val workingHoursTypesList = selectedWorkingHoursFlow.value ?: mutableListOf()
        val hoursTypes = ArrayList<WorkingHoursType>().apply {
            addAll(workingHoursTypesList)
        }

        if (hoursTypes.contains(hours)) {
            hoursTypes.remove(hours)
        } else {
            hoursTypes.add(hours)
        }
        hoursTypes.trimToSize()
        selectedWorkingHoursFlow.value = hoursTypes
    }

    /**
     * prireToJob stays null until PrireToFlowCollector assigns it, so each cancel goes through ?.
     */
    override fun onCleared() {
        fillFiltersJob?.cancel(null)
        prireToJob?.cancel(null)
        observeFiltersJob?.cancel(null)
    }
}
