package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import app.presentation.base.BaseViewModel
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.domain.usecase.GetUserMetricSystemFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SaveParcelFiltersUseCase
import coroutine.CoroutineLauncher
import dispatchers.DefaultDispatchers
import mapping.FlowWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.ui.util.SingleEventLiveData

class ParcelFilterViewModel(
    val getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val saveParcelFiltersUseCase: SaveParcelFiltersUseCase,
    val getUserMetricSystemFlagUseCase: GetUserMetricSystemFlagUseCase
) : BaseViewModel() {

    /**
     * Both jobs are assigned once in init and cancelled in onCleared.
     */
    val fillFiltersJob: Job?
    var prireToJob: Job? = null
    val observeFiltersJob: Job?
    val dimensionsFlow = MutableStateFlow<ParcelClientType?>(null)
    val weightInputFlow = MutableStateFlow<String?>(null)
    val lengthFlow = MutableStateFlow<String?>(null)
    val widthFlow = MutableStateFlow<String?>(null)
    val selectedWorkingHoursFlow = MutableStateFlow<MutableList<WorkingHoursType>?>(null)
    val heightFlow = MutableStateFlow<String?>(null)

    val closeEvent = SingleEventLiveData()
    val distanceEvent = SingleEventLiveData()
    val weightEvent = SingleEventLiveData()
    val nameEvent = SingleEventLiveData()
    val clearEvent = SingleEventLiveData()
    /**
     * Combines weight input and height, runs on DefaultDispatchers.dispatcher and exposes the
     * result as LiveData.
     */
    val disabledWeightFieldLD =
        androidx.lifecycle.l_2.a(
            kotlinx.coroutines.flow.e_2.n(
                kotlinx.coroutines.flow.m_2(
                    FlowWrapper(weightInputFlow, 1),
                    FlowWrapper(heightFlow, 1), disabledWeightFieldLDBlock(this)
                ),
                DefaultDispatchers.dispatcher
            )
        )

    /**
     * Reevaluated whenever length, working hours, width or height changes.
     */
    val clearVisibilityEvent =
        androidx.lifecycle.l_2.a(
            kotlinx.coroutines.flow.l_2(
                arrayOf<Flow<*>>(lengthFlow, selectedWorkingHoursFlow, widthFlow, heightFlow),
                clearVisibilityEventBlock(this),
                1
            )
        )
    val resultEvent = SingleEventLiveData()
    val errorEvent = SingleEventLiveData()
    val weightVisibilityLiveData =
        androidx.lifecycle.l_2.a(FlowWrapper(heightFlow, 1))

    /**
     * Observing filters starts before restoring saved values, so saved values written into the
     * flows are also seen by that observer.
     */
    init {
        val coroutineScope = createScope()
        val job = kotlinx.coroutines.a_2.k(
            coroutineScope,
            null,
            null,
            observeFiltersBlock(this),
            3
        )
        observeFiltersJob = job

        val job2 = CoroutineLauncher.launch(
            createScope(),
            fillInFiltersFieldFromSavedModelBlock(this)
        )
        fillFiltersJob = job2
    }

    /**
     * Adds the hours type if absent, removes it if present; a null list counts as empty, so the
     * first call yields a one-element list.
     */
    fun toggleWorkingHours(hours: WorkingHoursType) {
        val workingHoursTypesList = selectedWorkingHoursFlow.value ?: mutableListOf()
        // A new list is built instead of mutating the current one, so the StateFlow sees a
        // different instance and emits; with the same list instance the equal-value check would
        // suppress the update.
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
     * All three jobs are cancelled when the view model is cleared; a job that is still null is
     * skipped.
     */
    override fun onCleared() {
        fillFiltersJob?.cancel(null)
        prireToJob?.cancel(null)
        observeFiltersJob?.cancel(null)
    }
}
