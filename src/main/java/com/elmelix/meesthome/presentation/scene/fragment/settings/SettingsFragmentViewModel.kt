package com.elmelix.meesthome.presentation.scene.fragment.settings

import settings.actions.SettingsEventAction
import analytics.CompositeAnalyticsHandler
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meesthome.domain.useCase.leaveFeedback.GetCanLeaveFeedbackUseCase
import com.elmelix.meestcore.data.local.model.country.AppMenuLinkEntity
import com.elmelix.meestcore.domain.model.country.AppMenuLinkType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import coroutine.CoroutineLauncher
import app.ui.util.SingleEventLiveData
import app.locale.LocaleManager
import menu.GetAppMenuLinksUseCase
import network.CheckInternetConnectionUseCase
import app.domain9.GetCurrentUserUseCase
import app.domain9.LogoutUseCase
import app.domain9.ObserveUserFlowUseCase
import app.domain9.ObserveUserUseCase
import app.domain9.UserCardTextUseCase

class SettingsFragmentViewModel(
    private val getUserCardDataUseCase: ObserveUserUseCase,
    observeUserDataUseCase: ObserveUserFlowUseCase,
    private val meestLocaleManager: LocaleManager,
    private val getSharedUserDataUseCase: UserCardTextUseCase,
    private val analyticsManager: CompositeAnalyticsHandler,
    private val getCanLeaveFeedbackUseCase: GetCanLeaveFeedbackUseCase,
    private val getCurrentAuthStateUseCase: GetCurrentUserUseCase,
    private val clearUserAuthStateUseCase: LogoutUseCase,
    private val checkInternetConnectionUseCase: CheckInternetConnectionUseCase,
    private val getAppMenuLinksUseCase: GetAppMenuLinksUseCase,
) : BaseViewModel() {

    private val userCardSource: MutableStateFlow<String?> = MutableStateFlow(null)
    private val menuLinksSource: MutableStateFlow<List<AppMenuLinkEntity>?> = MutableStateFlow(null)

    val feedbackEvent = SingleEventLiveData<Any>()
    val logoutEvent = SingleEventLiveData<Any>()
    val profileEvent = SingleEventLiveData<Any>()
    val openLinkEvent = SingleEventLiveData<Any>()
    val supportEvent = SingleEventLiveData<Any>()
    val languageEvent = SingleEventLiveData<Any>()
    /**
     * Null is the unset start value, and filterNotNull keeps the card text from being built until
     * a real user card string is set.
     */
    val userCardLiveData = userCardSource.filterNotNull().map { getSharedUserDataUseCase(it) }.asLiveData()
    /**
     * Emits null when the list has no privacy policy entry; only the first entry with a matching
     * API code is used.
     */
    val privacyPolicyLink = menuLinksSource.filterNotNull().map {
        it.firstOrNull { link -> link.type == AppMenuLinkType.PRIVACY_POLICY.apiCode }?.link
    }.asLiveData()
    val termsLink = menuLinksSource.filterNotNull().map {
        it.firstOrNull { link -> link.type == AppMenuLinkType.TERMS_AND_CONDITIONS.apiCode }?.link
    }.asLiveData()
    val carriageLink = menuLinksSource.filterNotNull().map {
        it.firstOrNull { link -> link.type == AppMenuLinkType.CONDITION_OF_CARRIAGE.apiCode }?.link
    }.asLiveData()
    val internetErrorEvent = SingleEventLiveData<Any>()
    val versionEvent = SingleEventLiveData<Any>()
    val navigationEvent = SingleEventLiveData<Any?>()
    val errorEvent = SingleEventLiveData<Any>()
    val messageEvent = SingleEventLiveData<Any>()
    val refreshEvent = SingleEventLiveData<Any>()
    val dialogEvent = SingleEventLiveData<Any>()

    var userCardJob: Job? = null
    var userEntityJob: Job? = null


    /**
     * An unloaded list is read as empty, so no event fires; a type with no matching entry or a
     * null link also sends nothing.
     */
    fun openMenuLink(linkType: AppMenuLinkType) {
        // Only privacy policy, terms and carriage links are recognised by their API code.
        menuLinksSource.value.orEmpty().firstOrNull {
            val type = when (it.type) {
                AppMenuLinkType.PRIVACY_POLICY.apiCode -> AppMenuLinkType.PRIVACY_POLICY
                AppMenuLinkType.TERMS_AND_CONDITIONS.apiCode -> AppMenuLinkType.TERMS_AND_CONDITIONS
                AppMenuLinkType.CONDITION_OF_CARRIAGE.apiCode -> AppMenuLinkType.CONDITION_OF_CARRIAGE
                else -> null
            }
            // Entries with any other API code map to null and never match, whatever linkType is
            // passed.
            type == linkType
        }?.link?.let {
            openLinkEvent.value = it
        }
    }

    init {
        // The handler built here may set userCardJob or userEntityJob, which onCleared cancels.
        observeUserDataUseCase(SettingsEventAction(this, 11))
    }

    /**
     * Any locale change pushes a null navigation event; collectLatest drops a still-running
     * handler when a newer locale arrives.
     */
    private val localeChangeJob: Job? = CoroutineLauncher.launch(createScope()) {
        meestLocaleManager.localeChanges.collectLatest {
            navigationEvent.value = null
        }
    }

    /**
     * Each of these jobs may still be null if it was never launched, hence the safe calls.
     */
    override fun onCleared() {
        localeChangeJob?.cancel()
        userCardJob?.cancel()
        userEntityJob?.cancel()
    }
}
