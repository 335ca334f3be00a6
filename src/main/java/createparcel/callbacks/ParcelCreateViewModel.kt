package createparcel.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Job as CoroutineJob
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.parcel.usecase.ObserveParcelErrorUseCase
import app.parcel.usecase.ObserveParcelLoadingUseCase
import app.parcel.usecase.ReceiverUiUseCase
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.fromApiName
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverUI
import coroutine.CoroutineLauncher
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.usecase.DeleteParcelStorageUseCase
import com.elmelix.meestcreateparcel.domain.usecase.GetShipmentDataByIdUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetDraftCreatedFlagUseCase
import java.util.ArrayDeque
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

open class ParcelCreateViewModel(
    private val resourceProvider: ResourceProvider,
    private val deleteParcelStorageUseCase: DeleteParcelStorageUseCase,
    private val getShipmentDataByIdUseCase: GetShipmentDataByIdUseCase,
    val getReceiverDataUseCase: ReceiverUiUseCase,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    private val setDraftCreatedFlagUseCase: SetDraftCreatedFlagUseCase,
    observeAlertsUseCase: ObserveParcelLoadingUseCase,
    observeMessageBusUseCase: ObserveParcelErrorUseCase,
) : BaseViewModel() {

    private var loadJob: CoroutineJob? = null
    private var observeJob: CoroutineJob? = null
    var messagesJob: CoroutineJob? = null
    var flowCollectionJob: CoroutineJob? = null

    var currentPosition = 0L
    val parcelCreationFlow = MutableStateFlow<ParcelCreationEntity?>(null)
    val draftCreatedFlow = MutableStateFlow<Boolean?>(false)
    /**
     * Replays the latest step to new collectors; with one replay slot and DROP_OLDEST, tryEmit
     * never suspends and this flow never fails an emit.
     */
    val navigationFlow = MutableSharedFlow<NextNavigationUI>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The title and alert views below read the same replayed step, so a late observer still sees
     * the current title and alert.
     */
    val navigationLiveData: LiveData<NextNavigationUI?> = navigationFlow.asLiveData()
    val titleLiveData: LiveData<String?> = navigationFlow.map { it?.navigationStepText }.asLiveData()
    val alertLiveData: LiveData<String?> = navigationFlow.map { it?.alert }.asLiveData()

    val stepEvent = SingleEventLiveData<NextNavigationUI>()
    val backEvent = SingleEventLiveData<Nothing?>()
    val deliveryOptionsEvent = SingleEventLiveData<Nothing?>()
    val summaryEvent = SingleEventLiveData<Nothing?>()
    val refreshEvent = SingleEventLiveData<Unit>()
    val stepIndexEvent = SingleEventLiveData<Int?>()
    val errorEvent = SingleEventLiveData<String?>()
    val messageEvent = SingleEventLiveData<Any?>()

    val dialogEvent = SingleEventLiveData<ReceiverUI>()
    val pudoEvent = SingleEventLiveData<PudoUI>()
    val draftDeleted = SingleEventLiveData<Unit>()
    val progressEvent = SingleEventLiveData<Nothing?>()
    val savedEvent = SingleEventLiveData<Nothing?>()
    val clearEvent = SingleEventLiveData<Nothing?>()
    val validationEvent = SingleEventLiveData<Nothing?>()

    val selectionEvent = SingleEventLiveData<Nothing?>()
    val filterEvent = SingleEventLiveData<Boolean>()
    val sortEvent = SingleEventLiveData<Nothing?>()
    val resetEvent = SingleEventLiveData<Nothing?>()

    /** Set once the parcel content step has set up its screen. */
    val misaNorShownEvent = SingleEventLiveData<Unit>()

    /** Where the current step's buttons end, in pixels from the top of its content. */
    val buttonPosition = MutableLiveData<Int>()

    fun updateButtonPosition(position: Int) {
        buttonPosition.value = position
    }

    companion object {
        /** The step screens' call form of [pushStep]. */
        fun navigateNext(viewModel: ParcelCreateViewModel, navigation: NextNavigationUI) =
            viewModel.pushStep(navigation)
    }

    // Back stack of visited step API names; the top is the current step.
    val pendingSteps = ArrayDeque<String>()

    /** The agent point the delivery options step picked; the host opens its info screen (CreateParcelActionHandler 16). */
    val agentEvent = SingleEventLiveData<PudoUI>()

    /** Next pressed on the delivery options step: that step stores its choice before the wizard goes on. */
    val nextStepRequestEvent = SingleEventLiveData<Unit>()

    /** The receiver step asks for the saved-receiver picker: (country code, phone number); the host opens SelectReceiver (CreateParcelActionHandler 9). */
    val receiverPickEvent = SingleEventLiveData<Pair<String, String?>>()

    /** The step the backend named after the delivery options were stored: the wizard goes there. */
    fun showSortSheet(step: NextNavigationUI) = pushStep(step)

    fun saveAgent(pudo: PudoUI) {
        agentEvent.value = pudo
    }

    /** The back stack under the name the phone check step's observer uses (PhoneVerificationObserver). */
    val navigationStack get() = pendingSteps

    /** The phone check's pending step, which its observer clears before going on (not the step event: its observer shows a step). */
    val navigationEvent = SingleEventLiveData<NextNavigationUI?>()

    /** Goes to the step the phone check returned (PhoneVerificationObserver): = pushStep. */
    fun navigateTo(step: NextNavigationUI) = pushStep(step)

    /**
     * Collectors start at construction, so persisted parcel data, alerts and messages flow in
     * before the first step is pushed.
     */
    init {
        getParcelCreationFlowUseCase.execute(ViewModelActionHandler(this, 2))

        // Each alert is posted on its own; SingleEventLiveData keeps one pending value, so an
        // observer may see only the last of a batch.
        observeAlertsUseCase.execute {
            onSuccess { alerts ->
                CoroutineLauncher.launch(createScope()) { (alerts as Flow<Boolean>).collect { loading.value = it } }
            }
        }

        observeMessageBusUseCase.execute {
            onSuccess { messages ->
                CoroutineLauncher.launch(createScope()) { (messages as Flow<String?>).collect { errorEvent.value = it } }
            }
        }
    }

    fun pushStep(ui: NextNavigationUI) =
        applyNavigation(ui, newApis = null, silent = false)

    /**
     * With newApis, the whole list goes on the back stack, reversed so its first entry ends on
     * top; without it, only this step's API name is pushed. A silent step updates state and the
     * stack but posts no stepEvent.
     */
    fun applyNavigation(
        step: NextNavigationUI,
        newApis: List<String>?,
        silent: Boolean
    ) {
        // Every step but delivery options clears the filter state.
        if (step.navigationStep != NavigationStep.DELIVERY_OPTIONS) {
            filterEvent.value = false
        }
        currentPosition = step.currentPosition
        navigationFlow.tryEmit(step)

        if (newApis != null) {
            newApis.reversed().forEach { pendingSteps.push(it) }
        } else {
            pendingSteps.push(step.navigationStep.apiName)
        }

        if (!silent) stepEvent.value = step

        refreshEvent.value = Unit

        updateDraftFlag(step.navigationStep)
    }

    /**
     * Reaching a sender, receiver, content or summary step marks a draft as created, unless the
     * stored parcel already has status "draft". A null parcel counts as not a draft.
     */
    private fun updateDraftFlag(step: NavigationStep) {
        if (step in listOf(
                NavigationStep.SENDER_PUDO, NavigationStep.SENDER_COURIER, NavigationStep.SENDER_CONCIERGE,
                NavigationStep.RECEIVER_PUDO, NavigationStep.RECEIVER_COURIER, NavigationStep.PARCEL_CONTENT,
                NavigationStep.SUMMARY
            )
        ) {
            val status = parcelCreationFlow.value?.status
            if (status != "draft") {
                draftCreatedFlow.value = true
            }
        }
    }

    /**
     * Shows delivery options over the current step while keeping its position; nothing is pushed
     * onto the back stack, and with no step yet only the event fires.
     */
    fun openDeliveryOptions() {
        deliveryOptionsEvent.value = null
        navigationFlow.getValueBlockedOrNull()?.run {
            navigationFlow.tryEmit(
                copy(
                    navigationStep = NavigationStep.DELIVERY_OPTIONS,
                    currentPosition = this@ParcelCreateViewModel.currentPosition
                )
            )
        }
    }

    /**
     * Goes on to the step that follows the current one in the wizard's order, one position
     * further; the last step, or having no step yet, leaves things as they are.
     */
    fun navigateToNextStep() {
        val currentUi = navigationFlow.getValueBlockedOrNull() ?: return
        // The options step first stores the chosen card; the backend then names the next step.
        if (currentUi.navigationStep == NavigationStep.DELIVERY_OPTIONS) { nextStepRequestEvent.value = Unit; return }
        val next = NavigationStep.values().getOrNull(currentUi.navigationStep.ordinal + 1) ?: return
        pushStep(currentUi.copy(navigationStep = next, currentPosition = currentPosition + 1))
    }

    /**
     * Leaving country-and-size, or having no step, exits the flow. Otherwise the top step is
     * popped and the new top is shown one position lower; if the stack is now empty, the flow
     * exits instead.
     */
    fun goBack() {
        filterEvent.value = false
        val currentUi = navigationFlow.getValueBlockedOrNull()

        if (currentUi == null) backEvent.value = null else when (currentUi.navigationStep) {
            NavigationStep.COUNTRY_AND_SIZE -> backEvent.value = null
            else -> {
                deliveryOptionsEvent.value = null
                // pop throws NoSuchElementException on an empty ArrayDeque, so at least one step
                // must have been pushed before going back from a non-first step.
                pendingSteps.pop()
                pendingSteps.peek()?.let { prevApiName ->
                    currentPosition--
                    val targetStep = NavigationStep.fromApiName(prevApiName)
                    // Copying the last emitted step keeps its other fields, such as title text and
                    // alert, while changing only the step and position.
                    val prevUi = navigationFlow.getValueBlockedOrNull()
                        ?.let { it.copy(navigationStep = targetStep, currentPosition = currentPosition) }
                        ?: NextNavigationUI(navigationStep = targetStep, currentPosition = currentPosition)

                    navigationFlow.tryEmit(prevUi)
                    refreshEvent.value = Unit
                } ?: run { backEvent.value = null }
            }
        }
    }

    /**
     * Opens a stored draft by its id: the shipment is loaded into the local parcel unless the
     * screen was recreated and the draft is already there.
     */
    fun editDraft(parcelId: String, restored: Boolean) {
        if (restored) return
        showLoading()
        getShipmentDataByIdUseCase.shipmentId = parcelId
        getShipmentDataByIdUseCase.execute(ViewModelActionHandler(this, 5))
    }

    fun postStepIndex(pos: Int) {
        stepIndexEvent.value = pos
    }

    /**
     * Cancels any running load and observe jobs and drops the references.
     */
    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
        observeJob?.cancel()
        observeJob = null
    }

    /** Scrolls the step to pos (the detail steps' name for postStepIndex). */
    fun scrollTo(pos: Int) = postStepIndex(pos)

    fun setScrollTo(pos: Int) = postStepIndex(pos)

    /** Leaves the current detail step backwards (the steps' back buttons). */
    fun proceed() = goBack()

    /**
     * Ends the order: the local draft is cleared, then ViewModelActionHandler 1 raises clearEvent (a reopened
     * draft) or summaryEvent (a new order), on which the wizard closes.
     */
    fun cancelOrder() = deleteParcelStorageUseCase.execute(ViewModelActionHandler(this, 4))
}
