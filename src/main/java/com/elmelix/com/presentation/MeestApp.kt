/*
 * Sets up the application process and turns navigation requests into activity intents. On creation
 * it starts the dependency container, installs view text transformers, picks a starting locale
 * when none is stored, and wires up analytics, activity-resume and network callbacks. It also
 * watches a preference flow that sends the user back to country selection, counts launches and
 * publishes three home-screen shortcuts. The injected fields are resolved lazily from the
 * container, so they must not be read before startKoin runs in onCreate. createIntent maps each
 * RoutingDestination to an Intent with its flags and extras, and throws when a destination is
 * unhandled or a required argument is missing.
 */
package com.elmelix.com.presentation

import analytics.CompositeAnalyticsHandler
import app.connectivity.ConnectivityCallback
import app.contract.ApplicationProvider
import app.contract.ContextAware
import app.domain3.LocalPrefsStore
import app.locale.LocaleManager
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider
import app.startup.ActivityResumeListener
import app.startup.AppStartupAction
import android.content.pm.ShortcutInfo
import app.ui.binding.ViewAttributeBinder
import com.elmelix.com.R
import com.elmelix.meestauth.domain.model.shortcuts.ShortcutAction
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.presentation.scene.splash.SplashActivity
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.prireTo.PrireToActivity
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity
import com.elmelix.meesthome.presentation.scene.activity.receivers.ReceiversActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meesthome.presentation.scene.activity.update.AppUpdateActivity
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity
import dev.b3nedikt.app_locale.SharedPrefsAppLocaleRepository
import dev.b3nedikt.reword.Reword
import dev.b3nedikt.viewpump.ViewPump
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import dev.b3nedikt.reword.RewordInterceptor as Interceptor
import auth.AuthModule
import app.holder.DomainModule
import data.DataModule
import parcel.ParcelModule
import ui.UiModule
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.edit
import androidx.multidex.MultiDex

/**
 * Application subclass that also serves as ApplicationProvider and ContextAware, exposing
 * launchCount, createIntent and startShortCutParcelCreationFlow to the rest of the app through
 * these overrides.
 */
class MeestApp : Application(), KoinComponent, ApplicationProvider,
    ContextAware {
    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Every shortcut built here opens SplashActivity, so the action string is the only thing
         * that tells the three shortcut intents apart. NEW_TASK is needed because shortcuts launch
         * from outside any task, and CLEAR_TOP removes activities stacked above an existing splash
         * instance.
         */
        fun createShortcut(
            context: Context, id: String,
            label: String,
            @DrawableRes iconRes: Int,
            action: String,
        ) = ShortcutInfo.Builder(context, id)
            .setShortLabel(label)
            .setIcon(Icon.createWithResource(context, iconRes))
            .setIntent(
                Intent(context, SplashActivity::class.java)
                    .setAction(action)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
            )
            .build()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install has to run here, before classes from secondary dex files are loaded; on
        // platforms with native multidex support it does nothing.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        ViewPump.init(Interceptor)
        // The container must start before any `by inject()` field is read; localeProvider, read
        // just below, is the first one.
        startKoin {
            androidLogger()
            androidContext(this@MeestApp)
            // Load modules
            modules(presentationModule)
        }
        Reword.addViewTransformer(ViewAttributeBinder.INPUT_FIELD)
        Reword.addViewTransformer(ViewAttributeBinder.SELECTABLE_FIELD)
        // The repository keeps the chosen locale in SharedPreferences, so a null desiredLocale
        // means no locale has been stored yet, as on a first run or after app data is cleared.
        LocaleProvider.appLocale =
            SharedPrefsAppLocaleRepository(localeProvider.context)
        ViewPump.init(Interceptor)
        if (LocaleProvider.appLocale?.desiredLocale == null) {
            val systemLang = Locale.getDefault().language
            Log.i("LANG_LOG", "systemLang = $systemLang")

            val local = localeProvider.localPrefs.getUser()?.lang
            Log.i("LANG_LOG", "savedLang = $local")

            // A language saved on the user always wins. Without one, the system language is used
            // only if AppLanguage lists it by apiCode. For example, system "xx" with no saved
            // language gives "en" unless "xx" is listed.
            val finalLang = when {
                local == null -> {
                    if (com.elmelix.meestcore.common.utils.locale.AppLanguage.languages.any { it.apiCode == systemLang }) {
                        systemLang
                    } else {
                        Locale.ENGLISH.language
                    }
                }

                else -> local
            }
            Log.i("LANG_LOG", "finalLang = $finalLang")

            // Storing the locale makes desiredLocale non-null, so this branch is skipped on later
            // launches.
            LocaleProvider.setLocale(Locale(finalLang))
        }
        sessionManager.initResourceProvider()
        analytics.initialize(this)
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        networkMonitor.connectivityManager.registerDefaultNetworkCallback(networkMonitor)
        // Activities are created only after Application.onCreate returns, so the callback is in
        // place before the first resume even though it is assigned after registration.
        lifecycleCallbacks.resumeCallback = {
            AppStartupAction(this, 1).invoke(it)
        }
        // Return to the country selection once the flag is raised
        appScope.launch {
            // collectLatest cancels the block for the previous value whenever a new one arrives.
            // Only true acts: it clears the stored parcel, then opens country selection with a
            // cleared task. Null and false are ignored.
            preferences.shippingState.collectLatest { isCreating ->
                if (isCreating == true) {
                    userRepository.removeParcel()
                    startActivity(
                        createIntent(RoutingDestination.SelectCountry, null)
                    )
                }
            }
        }

        // Count app launches
        launchCount =
            preferences.prefs.getInt("key7", DEFAULT_FLAG) + 1
        preferences.prefs
            .edit(commit = true) { putInt("key7", launchCount) }

        // ShortcutManager and dynamic shortcuts exist only from API 25, N_MR1.
        if (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.N_MR1
        ) {
            val shortcutManager =
                getSystemService(ShortcutManager::class.java)

            val mapIntent =
                createShortcut(
                    this,
                    "pudo_map",
                    getString(R.string.text_open_pudo_map),
                    R.drawable.ic_shortcut_map,
                    ShortcutAction.PUDO_LIST.action
                )

            val createParcelIntent =
                createShortcut(
                    this,
                    "create_parcel",
                    getString(R.string.text_create_parcel),
                    R.drawable.ic_shortcut_create,
                    ShortcutAction.CREATE_PARCEL.action
                )

            val trackParcelIntent =
                createShortcut(
                    this,
                    "track_parcel",
                    getString(R.string.text_track_parcel),
                    R.drawable.ic_shortcut_track,
                    ShortcutAction.TRACK_PARCEL.action
                )

            val shortcuts = listOf(
                mapIntent,
                createParcelIntent,
                trackParcelIntent
            )
            // Assigning dynamicShortcuts replaces the whole set, so re-publishing the same three
            // ids on every launch leaves no duplicates.
            shortcutManager.dynamicShortcuts = shortcuts
        }
    }

    val networkMonitor: ConnectivityCallback by inject()
    /**
     * A single lazily built listener is shared by the lifecycle registration and the
     * resumeCallback assignment, so both act on the same instance.
     */
    private val lifecycleCallbacks: ActivityResumeListener by lazy {
        ActivityResumeListener()
    }
    private val preferences: LocalPrefsStore by inject()
    private val userRepository: ParcelPreference by inject()
    private val appScope: CoroutineScope by inject()
    private val localeProvider: LocaleManager by inject()
    private val analytics: CompositeAnalyticsHandler by inject()
    private val sessionManager: ResourceProvider by inject()

    /**
     * Stays 0 until onCreate reads and increments the stored value.
     */
    override var launchCount = 0

    /**
     * Builds the Intent for a destination without starting it; callers start it themselves, except
     * where onCreate does so for SelectCountry. Analytics events in some branches fire when the
     * intent is built, not when the activity opens.
     */
    @Suppress("LongMethod")
    override fun createIntent(
        classType: RoutingDestination, args: Bundle?,
    ): Intent =
        when (classType) {
            RoutingDestination.SelectCountry -> {
                // NEW_TASK with CLEAR_TASK wipes the back stack, so Back cannot return to earlier
                // screens. NEW_TASK is also required when starting from the application context.
                Intent(this, ChooseCountryActivity::class.java)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
            }

            RoutingDestination.OnboardingScreen -> {
                TutorialActivity.newIntent(this, null, TutorialType.ONBOARDING)
            }

            RoutingDestination.HomeScreen -> {
                // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity, which receives the
                // intent through onNewIntent instead of a new instance being created.
                Intent(this, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

            RoutingDestination.CreateParcel -> {
                analytics.trackEvent(AnalyticEvents.OpenCreateParcel.event)
                Intent(this, CreateParcelActivity::class.java)
            }

            RoutingDestination.ShortcutTrackParcel -> {
                analytics.trackEvent(AnalyticEvents.ShortcutTrackParcel.event)
                // Unlike the home routes, this gets no task flags, so the caller's context decides
                // where the activity lands.
                Intent(this, BrasaDexActivity::class.java)
                    .apply {
                        putExtra(
                            "key1",
                            true
                        )
                    }
            }

            RoutingDestination.ShortcutPudoList -> {
                analytics.trackEvent(AnalyticEvents.ShortcutMap.event)
                // Uses the same flags as HomeScreen plus the "key1" extra, so a running home
                // instance gets the extra through onNewIntent.
                Intent(this, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .apply {
                        putExtra(
                            "key1",
                            true
                        )
                    }
            }

            RoutingDestination.EditParcel -> {
                // Null args or a missing "key1" both throw IllegalArgumentException before any
                // intent is built.
                val parcelId = args?.getString(
                    "key1"
                )
                    ?: throw IllegalArgumentException(
                        "It is necessary to specify the parcel ID to edit the parcel"
                    )
                Intent(this, CreateParcelActivity::class.java)
                    .apply {
                        putExtra(
                            "key1",
                            parcelId
                        )
                    }
            }

            // Reads "key1" from args but writes the ID under "key2" for PrireToActivity.
            RoutingDestination.PrireTo -> {
                val parcelId = args?.getString(
                    "key1"
                )
                    ?: throw IllegalArgumentException(
                        "It is necessary to specify the parcel ID to edit the parcel"
                    )
                Intent(this, PrireToActivity::class.java)
                    .apply {
                        putExtra("key2", parcelId)
                    }
            }

            RoutingDestination.SelectReceiver -> {
                val countryCode =
                    args?.getString(
                        "key2"
                    )
                val cityId =
                    args?.getString(
                        "key3"
                    )
                // requireNotNull also throws IllegalArgumentException, so only countryCode is
                // mandatory; cityId may be null and is forwarded as a null extra.
                requireNotNull(countryCode) {
                    "It is necessary to specify the parcel country code to choose the receiver"
                }
                Intent(this, ReceiversActivity::class.java)
                    .apply {
                        putExtra(
                            "key2",
                            countryCode
                        )
                        putExtra(
                            "key3",
                            cityId
                        )
                    }
            }

            RoutingDestination.ApplicationVersionUpdate -> {
                // Like country selection, the update screen starts a fresh task with nothing to go
                // back to.
                Intent(this, AppUpdateActivity::class.java)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
            }

            RoutingDestination.AccountSettings -> {
                Intent(this, AccountSettingsActivity::class.java)
            }

            RoutingDestination.PhoneEmailVerification -> {
                // Opens the same activity as AccountSettings; only the boolean "key1" extra
                // distinguishes this route, and "key2" distinguishes LocationSettings.
                Intent(this, AccountSettingsActivity::class.java)
                    .apply {
                        putExtra(
                            "key1",
                            true
                        )
                    }
            }

            RoutingDestination.LocationSettings -> {
                Intent(this, AccountSettingsActivity::class.java)
                    .apply {
                        putExtra(
                            "key2",
                            true
                        )
                    }
            }

            RoutingDestination.ContactSupportScreen -> {
                val supportType =
                    args?.let {
                        // The typed getSerializable overload exists only from API 33. Older
                        // releases use the untyped call, where `as?` turns a value of another type
                        // into null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getSerializable("key7", SupportType::class.java)
                        } else {
                            it.getSerializable("key7") as? SupportType
                        }
                    }

                // This local value is always true, so every support-screen intent carries "arg1" =
                // true. supportType may be null and is then stored as a null extra.
                val DEFAULT_FLAG = true
                Intent(this, ContactSupportActivity::class.java)
                    .apply {
                        putExtra(
                            "key7",
                            supportType
                        )
                        putExtra(
                            "arg1",
                            DEFAULT_FLAG
                        )
                    }
            }

            else -> throw IllegalArgumentException("Unknown router destination $classType")
        }

    /**
     * Runs in the app-wide appScope, so the work is not tied to the caller's lifecycle. The stored
     * parcel is cleared first, so the new flow starts empty.
     */
    override fun startShortCutParcelCreationFlow() {
        appScope.launch {
            userRepository.removeParcel()
            analytics.trackEvent(AnalyticEvents.ShortcutCreateParcel.event)
            val intent = Intent(this@MeestApp, CreateParcelActivity::class.java)
            // NEW_TASK is required for startActivity from the application context, and CLEAR_TASK
            // drops whatever screens the app had open.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
}

/** The app's Koin modules: auth, the core, settings, create parcel and home. */
val presentationModule = listOf(AuthModule.module, DataModule.module, DomainModule.module, ParcelModule.module, UiModule.module)
