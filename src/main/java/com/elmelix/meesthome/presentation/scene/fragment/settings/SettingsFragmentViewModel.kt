/*
 * Backs the settings screen: it turns the screen's clicks into one-shot LiveData events, tracks
 * the signed-in user and builds the legal links from the app menu list. The menu list enters
 * through onAppMenuChanged into menuLinksSource. From there the three link LiveData derive their
 * URLs, and openMenuLink finds the link to open. User data flows are collected in coroutines
 * launched through UserFlowHandler and stored in userCardJob and userEntityJob, while a
 * locale-change collector starts at construction. onCleared cancels all three jobs.
 */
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
import core.CoreUseCase as GetAppMenuLinksUseCase
import network.CheckInternetConnectionUseCase
import app.domain9.GetCurrentUserUseCase
import app.domain9.LogoutUseCase
import app.domain9.ObserveUserFlowUseCase
import app.domain9.ObserveUserUseCase
import app.domain9.UserCardTextUseCase
import androidx.lifecycle.MutableLiveData
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.domain.model.UserCardDataUi
import com.elmelix.meestcore.data.local.model.UserEntity
import androidx.lifecycle.LiveData
import app.createparcel.handlers.FlowSourceWrapper
import mapping.FlowWrapper

/**
 * observeUserDataUseCase is a bare parameter rather than a property, so it is reachable only while
 * properties and the init block run.
 */
class SettingsFragmentViewModel(
    private val getUserCardDataUseCase: ObserveUserUseCase,
    observeUserDataUseCase: ObserveUserFlowUseCase,
    private val meestLocaleManager: LocaleManager,
    private val getSharedUserDataUseCase: UserCardTextUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    private val getCanLeaveFeedbackUseCase: GetCanLeaveFeedbackUseCase,
    private val getCurrentAuthStateUseCase: GetCurrentUserUseCase,
    private val clearUserAuthStateUseCase: LogoutUseCase,
    private val checkInternetConnectionUseCase: CheckInternetConnectionUseCase,
    private val getAppMenuLinksUseCase: GetAppMenuLinksUseCase,
) : BaseViewModel() {

    // Koin builds the view model with these names (app/di2/KoinDefinitionFactory, case 26).
    constructor(
        observeUserUseCase: ObserveUserUseCase,
        getUserUseCase: GetCurrentUserUseCase,
        userFlowUseCase: ObserveUserFlowUseCase,
        localeManager: LocaleManager,
        userCardTextUseCase: UserCardTextUseCase,
        analyticsHandler: CompositeAnalyticsHandler,
        getCanLeaveFeedbackUseCase: GetCanLeaveFeedbackUseCase,
        logoutUseCase: LogoutUseCase,
        checkInternetConnectionUseCase: CheckInternetConnectionUseCase,
        coreUseCase: GetAppMenuLinksUseCase,
    ) : this(
        observeUserUseCase, userFlowUseCase, localeManager, userCardTextUseCase, analyticsHandler,
        getCanLeaveFeedbackUseCase, getUserUseCase, logoutUseCase, checkInternetConnectionUseCase, coreUseCase,
    )

    // the use cases under the names the screen's callbacks use
    val getSharedUserData get() = getSharedUserDataUseCase
    val currentAuthState get() = getCurrentAuthStateUseCase
    val clearAuthState get() = clearUserAuthStateUseCase
    val internetConnection get() = checkInternetConnectionUseCase

    // true while an access token is stored, i.e. a user is signed in
    val getUserData = object : BaseUseCase<Boolean>() {
        // Reads the stored token anew on every execution, going through the auth use case's
        // repository rather than a cached value.
        override suspend fun executeOnBackground(): Boolean =
            getCurrentAuthStateUseCase.repository.preferenceStore.getAccessToken() != null
    }

    // the signed-in user and the card built from them
    val currentUser = MutableStateFlow<UserEntity?>(null)
    // true while the user's phone still needs verifying (TransformingCollector kind 8)
    val phoneVerificationState = FlowSourceWrapper(FlowWrapper(currentUser, 1), 8).asLiveData() as LiveData<Boolean>
    /**
     * userCardLiveData further down refers to this same object, so a value set here reaches
     * observers of either name.
     */
    val userCardData = MutableLiveData<UserCardDataUi>()

    val contactSupportEvent = SingleEventLiveData<SupportType>()
    val copyDataEvent = SingleEventLiveData<String>()
    /**
     * The events typed Any? carry no payload: the click handlers post null, and the posting itself
     * is the signal.
     */
    val phoneVerificationEvent = SingleEventLiveData<Any?>()
    val receiversEvent = SingleEventLiveData<Any?>()
    val appSettingsClickEvent = SingleEventLiveData<Any?>()
    val languageClickEvent = SingleEventLiveData<Any?>()
    val logoutClickEvent = SingleEventLiveData<Any?>()
    val shareEvent = SingleEventLiveData<String>()
    val shoppingClickEvent = SingleEventLiveData<Any?>()
    val dotsClickEvent = SingleEventLiveData<Any?>()
    // the session to end at the identity provider on logout
    val endSessionEvent = SingleEventLiveData<Any>()

    // the menu links and the user card, as the screen asks for them once
    val appMenuLinks get() = getAppMenuLinksUseCase
    val getUserCardData get() = getUserCardDataUseCase

    /**
     * Replaces the whole list, so every derived link LiveData re-emits from the new list, and
     * openMenuLink searches only the latest one.
     */
    fun onAppMenuChanged(links: List<AppMenuLinkEntity>) {
        menuLinksSource.value = links
    }

    // The user card flow is collected for the screen's lifetime (UserFlowHandler kind 0).
    @Suppress("UNCHECKED_CAST")
    fun onUserCardSuccess(userCardFlow: kotlinx.coroutines.flow.Flow<*>) {
        // The launched job lands in userCardJob, which lets onCleared cancel the collection.
        UserFlowHandler(this, 0).invoke(userCardFlow)
    }

    // The screen's clicks: each posts the event the screen (or its handlers) answers.
    fun onShoppingClick() {
        shoppingClickEvent.value = null
    }

    fun onAccountSettingsClick() {
        logoutEvent.value = Unit
    }

    fun onChangeLanguageClick() {
        languageClickEvent.value = null
    }

    // Saved receivers are open to a user with a verified phone; others are sent to verify it.
    fun onReceiversClick() {
        // Nothing is posted until a user has been loaded: with currentUser still null, a tap does
        // nothing, and the screen opens neither receivers nor verification.
        val user = currentUser.value ?: return
        if (user.isPhoneVerified) receiversEvent.value = null
        else phoneVerificationEvent.value = null
    }

    /**
     * Posts nothing if the menu has no terms entry or that entry has no link.
     */
    fun onTermsAndConditionsClick() = openMenuLink(AppMenuLinkType.TERMS_AND_CONDITIONS)

    fun onPrivacyPolicyClick() = openMenuLink(AppMenuLinkType.PRIVACY_POLICY)

    fun onConditionsOfCarriageClick() = openMenuLink(AppMenuLinkType.CONDITION_OF_CARRIAGE)

    // Logging out is confirmed in a dialog first.
    fun onLogoutClick() {
        // Only opens the confirmation: this posts dialogEvent, not logoutEvent.
        dialogEvent.value = Unit
    }

    fun onAddPersonalDataClick() {
        profileEvent.value = Unit
    }

    fun onDotsClick() {
        dotsClickEvent.value = null
    }

    fun onVerificationMessageClick() {
        phoneVerificationEvent.value = null
    }

    fun onContactsSupportClick() {
        // The payload tells the screen which support flow to start, so it is posted on
        // supportEvent rather than contactSupportEvent.
        supportEvent.value = SupportType.SUPPORT
    }

    fun onLeaveFeedbackClick() {
        feedbackEvent.value = Unit
    }

    private val userCardSource: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Stays null until the first onAppMenuChanged, and filterNotNull keeps the link LiveData
     * silent until then. An empty list, by contrast, makes each of them emit null.
     */
    val menuLinksSource: MutableStateFlow<List<AppMenuLinkEntity>?> = MutableStateFlow(null)

    val feedbackEvent = SingleEventLiveData<Any>()
    val logoutEvent = SingleEventLiveData<Any>()
    val profileEvent = SingleEventLiveData<Any>()
    val openLinkEvent = SingleEventLiveData<Pair<String, Int>>()
    val supportEvent = SingleEventLiveData<Any>()
    val languageEvent = SingleEventLiveData<Any>()
    val userCardLiveData = userCardData
    /**
     * Takes the first entry whose type equals the API code, so duplicates after it are ignored.
     * When nothing matches, this emits null.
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
    val versionEvent = SingleEventLiveData<String>()
    val navigationEvent = SingleEventLiveData<Any?>()
    val errorEvent = SingleEventLiveData<Any>()
    val messageEvent = SingleEventLiveData<Any>()
    val refreshEvent = SingleEventLiveData<Boolean>()
    val dialogEvent = SingleEventLiveData<Any>()

    /**
     * Set by UserFlowHandler when it launches a collection; the selector chooses which of the two
     * fields receives the job.
     */
    var userCardJob: Job? = null
    var userEntityJob: Job? = null


    /**
     * Maps each entry's API code back to a link type and opens the first entry of the requested
     * type. For example, a list holding only a privacy-policy entry with link "p" and a call with
     * TERMS_AND_CONDITIONS matches nothing, so no event is posted. The same call with
     * PRIVACY_POLICY posts the pair of "p" and the privacy title resource.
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
            type == linkType
        }?.link?.let {
            // The pair carries the URL and the string resource used as the page title.
            openLinkEvent.value = it to linkType.titleRes()
        }
    }

    init {
        // Runs during construction, after the properties declared above it and before
        // localeChangeJob below it is started.
        observeUserDataUseCase(SettingsEventAction(this, 11))
    }

    /**
     * Starts collecting as soon as the view model is built, in a scope from createScope, and keeps
     * the job so onCleared can cancel it.
     */
    private val localeChangeJob: Job? = CoroutineLauncher.launch(createScope()) {
        meestLocaleManager.localeChanges.collectLatest {
            // Each locale change posts navigationEvent. Because of collectLatest, a change
            // arriving while the block runs cancels that run and starts a new one.
            navigationEvent.value = null
        }
    }

    /**
     * Any job that was never launched is null here, and the safe calls skip it.
     */
    override fun onCleared() {
        localeChangeJob?.cancel()
        userCardJob?.cancel()
        userEntityJob?.cancel()
    }
}

// the locale manager's language changes
val LocaleManager.localeChanges get() = languageChanges

// the title the link's page is opened with
private fun AppMenuLinkType.titleRes(): Int = when (this) {
    // The else branch covers CONDITION_OF_CARRIAGE and any other type, so every type maps to one
    // of the three titles.
    AppMenuLinkType.PRIVACY_POLICY -> com.elmelix.com.R.string.privacy_policy_link
    AppMenuLinkType.TERMS_AND_CONDITIONS -> com.elmelix.com.R.string.terms_and_conditions_link
    else -> com.elmelix.com.R.string.conditions_of_carriage_link
}
