/*
 * Backs the home screen, exposing one-shot events and live data that the activity observes. The
 * init block starts the use cases and passes each result to HomeActivityCollector with its branch
 * number, and that collector writes back into userState, messageBusQueue, the event fields and the
 * four job fields. Message bus items are handled one at a time from the head of messageBusQueue.
 * Menu selection edits the shared menuEntity in place and re-emits it through menuFlow to
 * menuItemsLiveData. onCleared cancels the stored collector jobs.
 */
package com.elmelix.meesthome.presentation.scene.activity

import analytics.CompositeAnalyticsHandler
import android.util.Log
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meestcore.data.network.model.MessageBussType
import com.elmelix.meestcore.domain.useCase.notification.SendPushRegistrationTokenUseCase
import com.elmelix.meestcore.domain.useCase.shipment.CheckShipmentCountriesVersionUseCase
import com.elmelix.meesthome.domain.useCase.country.GetCountryInfoUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.SetShouldShowPlayStoreDialogUseCase
import com.elmelix.meesthome.domain.useCase.notification.SaveEnabledPushNotificationUseCase
import com.elmelix.meesthome.domain.useCase.parcels.LogParcelCreationEventUseCase
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import coroutine.CoroutineLauncher
import app.usecase.feedback.CacheManager
import app.domain8.BannerClickAnalyticsUseCase
import home.listener.HomeActivityCallback
import home.listener.MenuSelectionCallback
import app.domain8.ObserveRecreateHomeActivityFlagUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.locale.LocaleManager
import app.domain4.GetHomeDataUseCase
import domain.usecase.ObserveMessageBusUseCase
import permission.NetworkModule
import app.usecase.push.GetPushPermissionStateUseCase
import app.ui.util.SingleEventLiveData
import app.domain9.ObserveUserFlowUseCase
import mapping.FlowWrapper

class HomeActivityViewModel(
    writeUserDataUseCase: WriteUserDataUseCase,
    internal val meestPermissionProvider: NetworkModule,
    internal val getEnabledPushNotificationUseCase: GetPushPermissionStateUseCase,
    private val saveEnabledPushNotificationUseCase: SaveEnabledPushNotificationUseCase,
    private val sendPushRegistrationTokenUseCase: SendPushRegistrationTokenUseCase,
    observeUserUseCase: ObserveUserFlowUseCase,
    private val observeMenuItemsUseCase: GetHomeDataUseCase,
    private val getCountryInfoUseCase: GetCountryInfoUseCase,
    observeRecreateHomeActivityFlagUseCase: ObserveRecreateHomeActivityFlagUseCase,
    observeFeedbackCreatedModelUseCase: CacheManager,
    internal val setShouldShowPlayStoreDialogUseCase: SetShouldShowPlayStoreDialogUseCase,
    observeMessageBusUseCase: ObserveMessageBusUseCase,
    internal val logParcelCreationEventUsaCase: LogParcelCreationEventUseCase,
    val bannerClickUseCase: BannerClickAnalyticsUseCase,
    checkShipmentCountriesVersionUseCase: CheckShipmentCountriesVersionUseCase,
    private val analyticsManager: CompositeAnalyticsHandler,
    internal val meestLocaleManager: LocaleManager,
) : BaseViewModel() {

    val playStoreEvent = SingleEventLiveData<Void>()
    val pushPermissionEvent = SingleEventLiveData<Void?>()
    val navigationEvent = SingleEventLiveData<Void>()
    val leaveFeedbackEvent = SingleEventLiveData<Void?>()
    val parcelManualEvent = SingleEventLiveData<Long>()
    internal val userState = MutableStateFlow<UserEntity?>(null)
    /**
     * filterNotNull keeps the initial null of userState, and any later null, from reaching
     * observers.
     */
    val userLiveData = userState.filterNotNull().map { it }.asLiveData()
    val bannerEvent: SingleEventLiveData<String> = SingleEventLiveData()
    /**
     * With no replay, an emission made while nothing collects is lost. The single extra buffer
     * slot lets tryEmit in onMenuItemSelected succeed without suspending while a collector is
     * busy.
     */
    internal val menuFlow = MutableSharedFlow<MenuEntity?>(extraBufferCapacity = 1)
    val menuItemsLiveData = menuFlow.filterNotNull().asLiveData()
    val shortcutMapEvent = SingleEventLiveData<Void?>()
    val recreateActivityEvent = SingleEventLiveData<Void?>()
    val unauthorizedEvent = SingleEventLiveData<Void?>()
    val onboardingEvent = SingleEventLiveData<Void?>()
    /**
     * The menu whose item states onMenuItemSelected edits in place. While it is null, a selection
     * only records the type and emits null, which menuItemsLiveData drops.
     */
    internal var menuEntity: MenuEntity? = null
    var selectedMenuType: MenuEntity.Type = MenuEntity.Type.HOME
    /**
     * Filled by the message bus collector and drained from the head by processMessageBusQueue.
     */
    internal val messageBusQueue = mutableListOf<MessageBusItemModel>()
    /**
     * Together with the three jobs below, this is set by HomeActivityCollector and cancelled in
     * onCleared.
     */
    internal var observeUserJob: Job? = null
    internal var observeLocaleJob: Job? = null
    internal var observeRecreateJob: Job? = null
    internal var observeMessageBusJob: Job? = null

    init {
        checkShipmentCountriesVersionUseCase.execute {}
        // The branch numbers pick the collector's handling: 1 for the user flow, 0 for feedback
        // models, 3 for the recreate flag and 2 for the message bus.
        observeUserUseCase.execute { onSuccess(HomeActivityCollector(this@HomeActivityViewModel, 1)) }
        observeFeedbackCreatedModelUseCase.execute { onSuccess(HomeActivityCollector(this@HomeActivityViewModel, 0)) }

        observeRecreateHomeActivityFlagUseCase.execute { onSuccess(HomeActivityCollector(this@HomeActivityViewModel, 3)) }
        // The bus comes as whole lists; home's collector takes its items one at a time.
        observeMessageBusUseCase.execute { onSuccess { HomeActivityCollector(this@HomeActivityViewModel, 2)(FlowWrapper(it as Flow<Any?>, 2)) } }
        // Branch 4 takes the success value as a language code and changes the app language only
        // when it differs from the current one.
        writeUserDataUseCase.execute { onSuccess(HomeActivityCollector(this@HomeActivityViewModel, 4)) }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The token has to be set before execute. When the token task fails, nothing is
                // sent.
                sendPushRegistrationTokenUseCase.pushToken = task.result
                sendPushRegistrationTokenUseCase.execute {}
            }
        }

        CoroutineLauncher.launch(createScope()) {
            // This suspends until the first non-null user, so the permission prompt is considered
            // only once a user is known.
            userState.filterNotNull().first()
            if (!meestPermissionProvider.isNotificationPermissionGranted()) {
                pushPermissionEvent.value = null
            }
        }
    }

    /**
     * Each call handles at most one item, the oldest, and then removes it. An empty queue makes
     * the call do nothing.
     */
    fun processMessageBusQueue() {
        if (messageBusQueue.isNotEmpty()) {
            val firstElement = messageBusQueue.first()
            when (firstElement.type) {
                MessageBussType.LEAVE_FEEDBACK -> leaveFeedbackEvent.value = null
                MessageBussType.MANUAL -> {
                    // A MANUAL item without a shipment id raises no event but is still removed
                    // below.
                    firstElement.shipmentId?.let {
                        CoroutineLauncher.launch(createScope()) {
                            parcelManualEvent.value = it
                        }
                    }
                }
                // A missing description is shown as an empty string.
                MessageBussType.MESSAGE -> postSnackBar(firstElement.message, firstElement.description.orEmpty())
                // These types raise nothing here but are still dequeued.
                MessageBussType.REPRICE_INCREASE,
                MessageBussType.REPRICE_DECREASE,
                MessageBussType.PROMOCODE_DELETED -> Unit

                MessageBussType.ONBOARDING -> {
                    onboardingEvent.value = null
                }
            }
            // The item is removed whatever its type, so an item never blocks the items queued
            // behind it.
            messageBusQueue.remove(firstElement)
        }
    }

    /**
     * Loads the bottom menu; with [refreshShortcutMap] the shortcut map is opened once the menu
     * is loaded or has failed.
     */
    fun getMenuHomeList(refreshShortcutMap: Boolean) {
        observeMenuItemsUseCase.execute(MenuSelectionCallback(this, refreshShortcutMap, 2))
    }

    /**
     * An unauthorized answer raises unauthorizedEvent; other failures go to the common error
     * handling.
     */
    fun getCountryInfo() {
        getCountryInfoUseCase.execute(HomeActivityCallback(this, 9))
    }

    fun onShortcutMapClicked() {
        val event = AnalyticEvents.ShortcutMap.event
        analyticsManager.trackEvent(event)
        // The analytics event is tracked before the activity is told to open the map.
        shortcutMapEvent.value = null
    }

    fun onPushPermissionChanged(permissionState: PushPermissionState) {
        // The analytics log needs a user id, so it is skipped when no user is available. Saving
        // the permission state below happens either way.
        userState.getValueBlockedOrNull()?.let { user ->
            val isGranted = permissionState == PushPermissionState.GRANTED
            logPushPermissionEvent(user.id.toString(), isGranted)
        }
        // The state is set on the use case before execute, which stores it.
        saveEnabledPushNotificationUseCase.setPermission(permissionState)
        saveEnabledPushNotificationUseCase.execute {}
    }

    internal fun logPushPermissionEvent(userId: String, enabled: Boolean) {
        // GRANTED maps to PushAgree, and every other state maps to PushDenied.
        val event = when (enabled) {
            true -> AnalyticEvents.PushAgree.event
            false -> AnalyticEvents.PushDenied.event
        }

        Log.i("PUSH_PERMISSION", "logPushPermissionEvent event = $event, userId = $userId")

        // The user id is attached as the "user_id" parameter.
        analyticsManager.trackEventWithPairs(event, listOf("user_id" to userId))
    }

    fun onMenuItemSelected(selectedItem: MenuEntity.Type) {
        // The selected type is stored even when no menu has been loaded yet.
        selectedMenuType = selectedItem
        if (selectedItem == MenuEntity.Type.LOCATION) {
            val event = AnalyticEvents.OpenPudoMap.event
            analyticsManager.trackEvent(event)
        }
        // Example: with HOME marked SELECTED and LOCATION chosen, HOME loses SELECTED and LOCATION
        // gains it, so only the chosen type keeps the mark.
        menuEntity?.items?.forEach {
            val type = it.menuType
            if (type == selectedItem) {
                it.states.add(MenuEntity.MenuItem.State.SELECTED)
            } else {
                it.states.remove(MenuEntity.MenuItem.State.SELECTED)
            }
        }
        // The same mutated instance is emitted again. A shared flow does not drop repeated values,
        // so observers receive the updated states.
        menuFlow.tryEmit(menuEntity)
    }

    /**
     * Only the four stored collector jobs are cancelled here.
     */
    override fun onCleared() {
        observeUserJob?.cancel()
        observeLocaleJob?.cancel()
        observeRecreateJob?.cancel()
        observeMessageBusJob?.cancel()
    }
}
