/*
 * ModuleInitializer is one callable class whose integer variant picks its job: reading a number
 * from a regex match, filling a Koin module with definitions, combining several modules into one,
 * or reading the hsCode of a ParcelItemDTO. Variants that fill a module cast their argument to a
 * Koin Module and return Unit, so they can serve as module bodies; the other variants return a
 * value. Each registration passes a numbered DefinitionFactory or DefinitionBlock to
 * provideInternal or injectFactory, which cast it to a Koin Definition for the reified type. These
 * casts are unchecked, so a wrong argument or variant fails only at run time.
 */
package app.di3

import kotlinx.coroutines.CoroutineScope
import app.locale.LocaleManager
import address.autocomplete.AddressAutocompleteUseCase
import analytics.CompositeAnalyticsHandler
import android.app.NotificationManager
import app.network.api.CoreApiService
import app.di2.DefinitionFactory
import app.domain3.LocalPrefsStore
import app.domain5.DeleteStatements
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.domain6.CountryPickUpMapper
import app.domain7.ContextHolder
import app.domain7.TokenAuthenticator
import app.domain7.TokenRefresher
import app.guard.AppStateHolder
import app.map.cluster.ClusterIconFactory
import app.map.cluster.DistanceDiffUtil
import app.map.cluster.UrlBitmapLoader
import app.notifications.NotificationHelper
import app.telvidor.AuthTelviDorUseCase
import app.telvidor.CountryTelviDorUseCase
import app.telvidor.ParsedTermsTextUseCase
import app.usecase.push.GetPushPermissionStateUseCase
import calculator.ShipmentCalculator
import com.amplitude.android.Amplitude
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.notification.SendPushRegistrationTokenUseCase
import com.elmelix.meestcore.domain.useCase.shipment.CheckShipmentCountriesVersionUseCase
import com.elmelix.meestcore.domain.useCase.user.MigrateUserDataUseCase
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelItemDTO
import connectivity.CheckInternetConnectionUseCase
import org.koin.core.definition.Definition
import org.koin.core.module.Module as KoinModule
import com.google.maps.android.ui.IconGenerator as MapMarkerRenderer
import modules.AnalyticsModule
import modules.ApiModule
import modules.DataSourceModule
import modules.DefinitionBlock
import modules.DomainModule
import modules.NetworkModule
import modules.PrefsModule
import modules.RepositoryModule
import modules.ViewModelModule
import app.settings.network.ProfileApi
import pudo.GetPudoListWithIconsUseCase
import app.math.AnalyticsTracker
import validation.FormValidator

/**
 * Function whose behaviour is picked by [variant]: Koin module bodies,
 * a regex group number parser and an HS code getter.
 */
class ModuleInitializer(@JvmField val variant: Int) : Function1<Any?, Any?> {

    /**
     * Every branch casts o to the type it expects, so an argument of the wrong type throws
     * ClassCastException here rather than being ignored.
     */
    override fun invoke(o: Any?): Any? {
        when (variant) {
            // Variant 0 returns an Int? that can be null, for example when neither group holds
            // digits.
            0 -> return parseGroupNumber(o as MatchResult)
            1 -> initStore(o as KoinModule)
            2 -> initData(o as KoinModule)
            3 -> initPrefs(o as KoinModule)
            4 -> initRepos(o as KoinModule)
            5 -> initNetwork(o as KoinModule)
            6 -> initUseCases(o as KoinModule)
            7 -> initViewModel(o as KoinModule)
            8 -> initHelpers(o as KoinModule)
            9 -> initDomain(o as KoinModule)
            // Variant 10 and every variant not listed above read hsCode, so any unknown variant
            // behaves as 10.
            10 -> return (o as ParcelItemDTO).hsCode
            else -> return (o as ParcelItemDTO).hsCode
        }
        // Only variants 1 to 9 reach this point, because they register definitions and have
        // nothing to return.
        return Unit
    }

    // Prefers the second capture group; falls back to the first when it is missing or empty.
    private fun parseGroupNumber(matchResult: MatchResult): Int? {
        // getOrNull gives null when the pattern has fewer than two groups, while a group that took
        // part in no match shows up as an empty string.
        val second = matchResult.groupValues.getOrNull(2)
        // For example, the pattern (\d+)(?:-(\d+))? on "12" gives groupValues ["12", "12", ""];
        // the second group is empty, so the result is 12. On "3-7" the result is 7.
        return if (second != null && second.length != 0) {
            // If the second group is non-empty but not a valid Int, for example too large, the
            // result is null and the first group is not tried.
            second.toIntOrNull()
        } else {
            // This is null when the pattern has no groups or the first group is not numeric.
            matchResult.groupValues.getOrNull(1)?.toIntOrNull()
        }
    }

    private fun initDomain(module: KoinModule) {
        // This module declares nothing of its own; loading it loads all eight listed modules
        // through Koin includes.
        module.includeModules(
            DataSourceModule.module,
            NetworkModule.module,
            RepositoryModule.module,
            DomainModule.module,
            ViewModelModule.module,
            ApiModule.module,
            PrefsModule.module,
            AnalyticsModule.module,
        )
    }

    private fun initStore(module: KoinModule) {
        // Each registration is a single, so Koin builds the instance once per Koin context and
        // reuses it for every get of that type.
        module.provideInternal<Amplitude>(DefinitionFactory(9))
        module.provideInternal<FirebaseAnalytics>(DefinitionFactory(10))
        module.provideInternal<AppsFlyerLib>(DefinitionFactory(11))
    }

    private fun initData(module: KoinModule) {
        // Each definition is registered under the type argument, not under the type the definition
        // actually builds. A mismatch shows up only when the instance is used.
        module.provideInternal<CoreApiService>(DefinitionFactory(12))
        module.provideInternal<TokenAuthenticator>(DefinitionFactory(13))
        module.provideInternal<ContextHolder>(DefinitionFactory(14))
        module.provideInternal<TokenRefresher>(DefinitionFactory(15))
    }

    private fun initPrefs(module: KoinModule) {
        // This module holds just this one definition.
        module.provideInternal<CountryPickUpMapper>(DefinitionFactory(16))
    }

    private fun initRepos(module: KoinModule) {
        module.provideInternal<CoreRepositoryImpl>(DefinitionFactory(17))
    }

    private fun initNetwork(module: KoinModule) {
        module.provideInternal<LocalPrefsStore>(DefinitionFactory(18))
        module.provideInternal<AppDatabase>(DefinitionFactory(19))
        module.provideInternal<DeleteStatements>(DefinitionFactory(20))
        module.provideInternal<ShipmentDirectionsDao>(DefinitionFactory(21))
    }

    private fun initUseCases(module: KoinModule) {
        // Koin resolves these definitions by type, so the order here does not decide which one is
        // built first.
        module.provideInternal<SendPushRegistrationTokenUseCase>(DefinitionFactory(23))
        module.provideInternal<GetPushPermissionStateUseCase>(DefinitionFactory(24))
        module.provideInternal<CountryTelviDorUseCase>(DefinitionFactory(25))
        module.provideInternal<ParsedTermsTextUseCase>(DefinitionFactory(26))
        module.provideInternal<MigrateUserDataUseCase>(DefinitionFactory(27))
        module.provideInternal<AddressAutocompleteUseCase>(DefinitionFactory(28))
        module.provideInternal<GetPudoListWithIconsUseCase>(DefinitionFactory(29))
        // DefinitionBlock numbers are separate from DefinitionFactory numbers, so
        // DefinitionBlock(0) is a different definition from DefinitionFactory(0).
        module.provideInternal<AuthTelviDorUseCase>(DefinitionBlock(0))
        module.provideInternal<CheckShipmentCountriesVersionUseCase>(DefinitionBlock(1))
        module.provideInternal<CheckInternetConnectionUseCase>(DefinitionFactory(22))
    }

    private fun initViewModel(module: KoinModule) {
        // This registers directly with single and an inline cast, which has the same effect as
        // provideInternal<CoroutineScope>.
        module.single(definition = DefinitionBlock(7) as Definition<CoroutineScope>)
        module.provideInternal<NotificationHelper>(DefinitionBlock(12))
        module.provideInternal<NotificationManager>(DefinitionBlock(13))
        module.provideInternal<LocaleManager>(DefinitionBlock(14))
        module.provideInternal<CompositeAnalyticsHandler>(DefinitionBlock(15))
        module.provideInternal<ClusterIconFactory>(DefinitionBlock(2))
        module.provideInternal<MapMarkerRenderer>(DefinitionBlock(3))
        module.provideInternal<UrlBitmapLoader>(DefinitionBlock(4))
        module.provideInternal<DistanceDiffUtil>(DefinitionBlock(5))
        module.provideInternal<FormValidator>(DefinitionBlock(6))
        module.provideInternal<ProfileApi>(DefinitionBlock(8))
        module.provideInternal<AnalyticsTracker>(DefinitionBlock(9))
        module.provideInternal<PluralUtils>(DefinitionBlock(10))
        module.provideInternal<AppStateHolder>(DefinitionBlock(11))
    }

    private fun initHelpers(module: KoinModule) {
        // Unlike the singles elsewhere, this is a factory, so each get of ShipmentCalculator
        // builds a new instance.
        module.injectFactory<ShipmentCalculator>(DefinitionBlock(16))
    }
}

/** Registers [definition] as a single of type [T], as the module body names it. */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> KoinModule.provideInternal(definition: Any) {
    // Because T is reified, the definition is keyed by the type written at the call site. The cast
    // itself checks only the function shape, not the type T.
    single(definition = definition as Definition<T>)
}

/** Registers [definition] as a factory of type [T], as the module body names it. */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> KoinModule.injectFactory(definition: Any) {
    // This works like provideInternal, but Koin runs the definition again on every request instead
    // of caching the result.
    factory(definition = definition as Definition<T>)
}

/**
 * The spread operator passes the vararg array on to Koin includes unchanged.
 */
private fun KoinModule.includeModules(vararg modules: KoinModule) = includes(*modules)
