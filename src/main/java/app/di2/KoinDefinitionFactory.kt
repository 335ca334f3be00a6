/*
 * Builds the objects that a Koin dependency graph hands out, using one class whose integer id
 * picks the type to construct. Koin calls invoke with the resolving Scope and a parameter holder,
 * and the when on factoryId maps ids 0 through 28 to specific use cases, mappers, network helpers
 * and view models. Any other id falls through to the parcels archive view model. Every constructor
 * argument is pulled from that same scope by type, so each instance built here needs the
 * definitions it depends on to be registered already. Several of those dependencies carry the
 * names of types this same class builds under other ids.
 */
package app.di2

import app.parcels.archive.ParcelsArchiveViewModel
import changelocation.ChangeLocationViewModel
import com.elmelix.meesthome.domain.useCase.parcelHistory.AddSearchHistoryUseCase
import com.elmelix.meesthome.domain.useCase.parcelHistory.RemoveSearchHistoryUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ArchivedParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelCreationFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFavouriteFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFlagsUseCase
import com.elmelix.meesthome.presentation.scene.activity.HomeActivityViewModel
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsViewModel as PudoLocationViewModel
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexViewModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragmentViewModel as LeaveFeedbackViewModel
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragmentViewModel
import permission.NetworkModule
import app.prireto.PrireToViewModel as ParcelDetailsViewModel
import app.feedback.FeedbackCategoryProvider
import history.ParcelHistoryMapper
import app.home.HomeViewModel
import app.domain8.GetRepositoryEFlowUseCase
import app.domain8.ObserveFlowUseCase
import org.koin.core.parameter.ParametersHolder as InjectionParameters
import app.feedback3.FeedbackLauncher
import parcelselect.AppLinkHandler
import org.koin.android.ext.koin.androidContext
import apiclient.ApiClientFactory
import org.koin.core.scope.Scope
import app.parcel.details.PrireToViewModel as PrireToScreenViewModel
import parcel.filter.usecase.ParcelExtendedFilterUseCase
import parcel.filter.usecase.ParcelSortOptionsUseCase
import parcel.filter.usecase.ParcelStatusFilterUseCase
import contact.AppRouter

/**
 * Koin definition body; [factoryId] selects which instance is built from the scope.
 */
class KoinDefinitionFactory(
    @JvmField val factoryId: Int
) : (Scope, InjectionParameters) -> Any {
    /**
     * Each call constructs a new object. The return type is Any because one function type serves
     * every definition, so the Koin registration that wraps this instance is what gives it a
     * concrete type.
     */
    override fun invoke(scope: Scope, parameters: InjectionParameters): Any {
        // The id must match the type the registering code expects. Ids 0 through 28 each pick one
        // fixed class, and anything else, including negative ids or 29 and above, builds
        // ParcelsArchiveViewModel. A wrong id therefore produces an object of another class rather
        // than throwing here.
        return when (factoryId) {
            // Each scope.get() infers the requested type from the constructor parameter and asks
            // Koin for it; if no definition for that type is registered, Koin throws and nothing
            // is built. Ids 0 through 12 share this shape of a single dependency lookup.
            0 -> AddSearchHistoryUseCase(
                        repository = scope.get(),
                    )
            1 -> ParcelSortOptionsUseCase(
                        repository = scope.get(),
                    )
            2 -> RemoveSearchHistoryUseCase(
                        repository = scope.get(),
                    )
            // This argument is named searchHistoryRepository rather than repository, but Koin
            // still resolves it by the parameter's type, not by its name.
            3 -> ParcelHistoryMapper(
                        searchHistoryRepository = scope.get(),
                    )
            4 -> GetRepositoryEFlowUseCase(
                        repository = scope.get(),
                    )
            5 -> GetParcelByIdUseCase(
                        repository = scope.get(),
                    )
            6 -> UpdateParcelCreationFlagUseCase(
                        repository = scope.get(),
                    )
            7 -> ParcelExtendedFilterUseCase(
                        repository = scope.get(),
                    )
            8 -> UpdateParcelFavouriteFlagUseCase(
                        repository = scope.get(),
                    )
            9 -> ObserveFlowUseCase(
                        repository = scope.get(),
                    )
            10 -> UpdateParcelFlagsUseCase(
                        repository = scope.get(),
                    )
            11 -> ArchivedParcelsUseCase(
                        repository = scope.get()
                    )
            12 -> ParcelStatusFilterUseCase(
                        repository = scope.get(),
                    )
            // The Context comes from Koin's registered Android context rather than from a
            // scope.get() lookup. Koin throws here if the application was started without
            // androidContext being set.
            13 -> NetworkModule(
                        context = scope.androidContext(),
                    )
            // This uses the same registered Context source as id 13, so ApiClientFactory and
            // NetworkModule are built from one application-level Context.
            14 -> ApiClientFactory(
                        context = scope.androidContext(),
                    )
            15 -> FeedbackCategoryProvider(
                        resourceProvider = scope.get(),
                    )
            // LeaveFeedbackViewModel is an import alias for LeaveFeedbackFragmentViewModel. Its
            // three lookups run left to right in argument order, so the first missing definition
            // is the one Koin reports.
            16 -> LeaveFeedbackViewModel(
                        sendLeaveFeedbackUseCase = scope.get(),
                        validateFeedbackTextUseCase = scope.get(),
                        resourcesProvider = scope.get(),
                    )
            17 -> FeedbackLauncher(
                        feedbackSource = scope.get(),
                    )
            // Worked example: KoinDefinitionFactory(18) makes the when select this branch, which
            // performs 23 scope lookups before calling the constructor. Arguments such as
            // updateParcelCreationFlagUseCase and getParcelByIdUseCase carry the names of the
            // types built by ids 6 and 5.
            18 -> HomeViewModel(
                        getBannersUseCase = scope.get(),
                        getParcelsUseCase = scope.get(),
                        getParcelFiltersUseCase = scope.get(),
                        getParcelSortingUseCase = scope.get(),
                        resourceProvider = scope.get(),
                        observeParcelCreatedFlagUseCase = scope.get(),
                        updateParcelCreationFlagUseCase = scope.get(),
                        getParcelContextMenuItemListUseCase = scope.get(),
                        updateParcelFavouriteFlagUseCase = scope.get(),
                        updateParcelArchiveFlagUseCase = scope.get(),
                        getParcelSharingDataUseCase = scope.get(),
                        getParcelByIdUseCase = scope.get(),
                        getParcelFlagsUseCase = scope.get(),
                        observeDraftCreatedFlagUseCase = scope.get(),
                        parcelPayUseCase = scope.get(),
                        getParcelLabelUseCase = scope.get(),
                        storePickUpWindowsUseCase = scope.get(),
                        getParcelInvoiceUseCase = scope.get(),
                        writeUserDataUseCase = scope.get(),
                        analyticsManager = scope.get(),
                        setDraftCreatedFlagUseCase = scope.get(),
                        logParcelCreationEventUsaCase = scope.get(),
                        parcelCopyActionUseCase = scope.get(),
                    )
            // This branch makes eight lookups. The locationRepository and setChangeLocationUseCase
            // dependencies are also requested by id 21, so both view models receive whatever
            // instance and lifetime those definitions provide.
            19 -> LocationViewModel(
                        currentLocationChecker = scope.get(),
                        distanceDiffUtil = scope.get(),
                        resourceProvider = scope.get(),
                        userInfoTransitionUseCase = scope.get(),
                        getPudoListUseCase = scope.get(),
                        getPudoListWithIconsUseCase = scope.get(),
                        locationRepository = scope.get(),
                        setChangeLocationUseCase = scope.get(),
                    )
            // PudoLocationViewModel is an alias for the activity-level LocationDetailsViewModel.
            // The alias keeps it apart from the fragment-level LocationViewModel built by id 19.
            20 -> PudoLocationViewModel(
                        getBitmapMakerPointUseCase = scope.get(),
                    )
            21 -> ChangeLocationViewModel(
                        resourceProvider = scope.get(),
                        locationRepository = scope.get(),
                        setChangeLocationUseCase = scope.get(),
                        getChangeLocationCountriesUseCase = scope.get(),
                    )
            // This branch makes seventeen lookups, and writeUserDataUseCase and analyticsManager
            // are also requested by id 18. The logParcelCreationEventUsaCase spelling has to stay
            // as written, because a named argument must match the constructor's parameter name
            // exactly.
            22 -> HomeActivityViewModel(
                        writeUserDataUseCase = scope.get(),
                        meestPermissionProvider = scope.get(),
                        getEnabledPushNotificationUseCase = scope.get(),
                        saveEnabledPushNotificationUseCase = scope.get(),
                        sendPushRegistrationTokenUseCase = scope.get(),
                        observeUserUseCase = scope.get(),
                        observeMenuItemsUseCase = scope.get(),
                        getCountryInfoUseCase = scope.get(),
                        observeRecreateHomeActivityFlagUseCase = scope.get(),
                        observeFeedbackCreatedModelUseCase = scope.get(),
                        setShouldShowPlayStoreDialogUseCase = scope.get(),
                        observeMessageBusUseCase = scope.get(),
                        logParcelCreationEventUsaCase = scope.get(),
                        bannerClickUseCase = scope.get(),
                        checkShipmentCountriesVersionUseCase = scope.get(),
                        analyticsManager = scope.get(),
                        meestLocaleManager = scope.get(),
                    )
            // AppRouter here and AppLinkHandler under id 24 take no constructor arguments, so
            // these two branches do no scope lookups at all.
            23 -> AppRouter(
                    )
            24 -> AppLinkHandler(
                    )
            // Several argument names here match types built by this class under ids 0, 2, 3, 5 and
            // 9. Resolving this view model can therefore run those branches first, if they are
            // registered through this factory.
            25 -> BrasaDexViewModel(
                        pagingSource = scope.get(),
                        getParcelByIdUseCase = scope.get(),
                        observeFlowUseCase = scope.get(),
                        buildLocalizedMessageUseCase = scope.get(),
                        resourceProvider = scope.get(),
                        addSearchHistoryUseCase = scope.get(),
                        removeSearchHistoryUseCase = scope.get(),
                        parcelHistoryMapper = scope.get(),
                    )
            // This branch makes ten lookups. It is the only branch that asks for logout,
            // internet-connection and locale-manager dependencies together, so all of them must be
            // registered before the settings screen can be created.
            26 -> SettingsFragmentViewModel(
                        observeUserUseCase = scope.get(),
                        getUserUseCase = scope.get(),
                        userFlowUseCase = scope.get(),
                        localeManager = scope.get(),
                        userCardTextUseCase = scope.get(),
                        analyticsHandler = scope.get(),
                        getCanLeaveFeedbackUseCase = scope.get(),
                        logoutUseCase = scope.get(),
                        checkInternetConnectionUseCase = scope.get(),
                        coreUseCase = scope.get(),
                    )
            // ParcelDetailsViewModel and PrireToScreenViewModel (id 28) are aliases for two
            // different classes that share the name PrireToViewModel, one in app.prireto and one
            // in app.parcel.details. The aliases are what let both be referenced in one file.
            27 -> ParcelDetailsViewModel(
                        getParcelByIdUseCase = scope.get(),
                        observeMessageBusUseCase = scope.get(),
                        removeItemFromMessageBusUseCase = scope.get(),
                    )
            // This branch makes twelve lookups, and the else branch below makes fourteen. Both
            // share parcel action dependencies with id 18, such as parcelPayUseCase,
            // getParcelLabelUseCase, storePickUpWindowsUseCase, getParcelInvoiceUseCase and
            // parcelCopyActionUseCase. A missing definition for any of these therefore breaks id
            // 18, id 28 and the fallback alike.
            28 -> PrireToScreenViewModel(
                        getParcelContextMenuItemListUseCase = scope.get(),
                        updateParcelFavouriteFlagUseCase = scope.get(),
                        getParcelSharingDataUseCase = scope.get(),
                        updateParcelArchiveFlagUseCase = scope.get(),
                        updateParcelFlagsUseCase = scope.get(),
                        getParcelByIdUseCase = scope.get(),
                        parcelPayUseCase = scope.get(),
                        getParcelLabelUseCase = scope.get(),
                        storePickUpWindowsUseCase = scope.get(),
                        getParcelInvoiceUseCase = scope.get(),
                        analyticsManager = scope.get(),
                        parcelCopyActionUseCase = scope.get(),
                    )
            else -> ParcelsArchiveViewModel(
                        getParcelsArchiveUseCase = scope.get(),
                        getParcelByIdUseCase = scope.get(),
                        getParcelFlagsUseCase = scope.get(),
                        updateParcelFavouriteFlagUseCase = scope.get(),
                        getParcelSharingDataUseCase = scope.get(),
                        updateParcelArchiveFlagUseCase = scope.get(),
                        getArchivedParcelContextMenuItemsUseCase = scope.get(),
                        updateParcelFlagsUseCase = scope.get(),
                        analyticsManager = scope.get(),
                        parcelPayUseCase = scope.get(),
                        getParcelLabelUseCase = scope.get(),
                        storePickUpWindowsUseCase = scope.get(),
                        getParcelInvoiceUseCase = scope.get(),
                        parcelCopyActionUseCase = scope.get(),
                    )
        }
    }
}
