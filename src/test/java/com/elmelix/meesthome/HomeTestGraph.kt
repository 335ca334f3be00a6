package com.elmelix.meesthome

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import apiclient.ApiClientFactory
import app.api.ApiService
import app.domain.ParcelFormatter
import app.domain2.PhoneNumberHelper
import app.domain6.CountryPickUpMapper
import app.domain8.CopyParcelNumberAnalyticsUseCase
import app.domain8.GetRepositoryEFlowUseCase
import app.domain8.GetRepositoryFlowUseCase
import app.domain8.ObserveFlowUseCase
import app.domain8.ParcelShareTextUseCase
import app.home.HomeViewModel
import app.parcels.archive.ParcelsArchiveViewModel
import app.receivers.ReceiversViewModel
import app.usecase.feedback.ConfigProvider
import app.presentation.base.BaseViewModel
import com.elmelix.meestauth.AuthTestGraph
import com.elmelix.meestauth.settle
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.elmelix.meesthome.data.repository.HomeRepositoryImpl
import com.elmelix.meesthome.data.repository.SearchHistoryRepositoryImpl
import com.elmelix.meesthome.domain.useCase.banner.GetBannersUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ArchivedParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase
import com.elmelix.meesthome.domain.useCase.parcels.LogParcelCreationEventUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelInvoiceUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelLabelUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelPayUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelsUseCase
import com.elmelix.meesthome.domain.useCase.parcels.SetDraftCreatedFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelArchiveFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelCreationFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFavouriteFlagUseCase
import com.elmelix.meesthome.domain.useCase.parcels.UpdateParcelFlagsUseCase
import com.elmelix.meesthome.domain.useCase.leaveFeedback.SendLeaveFeedbackUseCase
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragmentViewModel
import com.elmelix.meesthome.domain.useCase.user.WriteUserDataUseCase
import com.google.gson.JsonParser
import database.DatabaseHelper
import mapper.UiToNetworkMapper
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import parcel.filter.usecase.ParcelExtendedFilterUseCase
import parcel.filter.usecase.ParcelFilterOptionsUseCase
import parcel.filter.usecase.ParcelSortOptionsUseCase
import parcel.filter.usecase.ParcelStatusFilterUseCase
import sources.ReceiversPagingSource
import stubs.backend.StubBackend
import java.net.URL

/**
 * The home module's objects, made as its definitions make them (HomeModuleFactory, ModuleLoader),
 * from the auth graph's client, preferences, mappers and analytics, against the stand-in backend.
 */
class HomeTestGraph(val context: Context) {
    val auth = AuthTestGraph(context)
    val api: ApiService = auth.retrofit("https://api.parcels.example/").create(ApiService::class.java)
    val repository = HomeRepositoryImpl(
        api, ParcelFormatter(auth.resourceProvider, PhoneNumberHelper(context), auth.localeManager),
        CountryPickUpMapper, UiToNetworkMapper(), auth.resourceProvider, auth.prefs, DatabaseHelper(),
        auth.errorMapper, ApiClientFactory(context), auth.analytics, auth.coreRepository
    )
    val searchHistory by lazy {
        SearchHistoryRepositoryImpl(
            Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build().getSearchHistoryDao()
        )
    }

    init {
        // The analytics handlers take their clients from Koin.
        auth.startKoin()
    }

    fun homeViewModel() = HomeViewModel(
        GetBannersUseCase(repository), ParcelsUseCase(repository), ParcelFilterOptionsUseCase(repository),
        ParcelSortOptionsUseCase(repository), auth.resourceProvider, GetRepositoryEFlowUseCase(repository),
        UpdateParcelCreationFlagUseCase(repository), ParcelExtendedFilterUseCase(repository),
        UpdateParcelFavouriteFlagUseCase(repository), UpdateParcelArchiveFlagUseCase(repository),
        shareUseCase(), GetParcelByIdUseCase(repository), ObserveFlowUseCase(repository),
        GetRepositoryFlowUseCase(repository), ParcelPayUseCase(repository), ParcelLabelUseCase(repository),
        StorePickUpWindowsUseCase(auth.coreRepository), ParcelInvoiceUseCase(repository),
        WriteUserDataUseCase(auth.coreRepository), auth.analytics, SetDraftCreatedFlagUseCase(repository),
        LogParcelCreationEventUseCase(repository), CopyParcelNumberAnalyticsUseCase(auth.prefs, auth.analytics)
    )

    fun archiveViewModel() = ParcelsArchiveViewModel(
        ArchivedParcelsUseCase(repository), GetParcelByIdUseCase(repository), ObserveFlowUseCase(repository),
        UpdateParcelFavouriteFlagUseCase(repository), shareUseCase(), UpdateParcelArchiveFlagUseCase(repository),
        ParcelStatusFilterUseCase(repository), UpdateParcelFlagsUseCase(repository), auth.analytics,
        ParcelPayUseCase(repository), ParcelLabelUseCase(repository), StorePickUpWindowsUseCase(auth.coreRepository),
        ParcelInvoiceUseCase(repository), CopyParcelNumberAnalyticsUseCase(auth.prefs, auth.analytics)
    )

    fun receiversViewModel() = ReceiversViewModel(ReceiversPagingSource(repository))

    fun leaveFeedbackViewModel() =
        LeaveFeedbackFragmentViewModel(SendLeaveFeedbackUseCase(repository), ConfigProvider(), auth.resourceProvider)

    private fun shareUseCase() =
        ParcelShareTextUseCase(auth.resourceProvider, context.packageName, auth.prefs, auth.analytics)

    /** What the backend answers at [path], read outside the app (as a browser or a reference would). */
    fun fetch(path: String): ByteArray = URL("https://api.parcels.example$path").readBytes()

    /** The `data` member of the backend's JSON answer at [path]. */
    fun fetchData(path: String) = JsonParser.parseString(String(fetch(path))).asJsonObject["data"].asJsonObject
}

/**
 * Runs the main looper until [event] holds a value; fails with the message the screen shows when
 * the view model reports an error instead.
 */
fun <T> BaseViewModel.await(event: LiveData<T>): T {
    settle { event.value != null || toastMessage.value != null || toastMessageRes.value != null }
    return checkNotNull(event.value) { "no result; error shown: ${toastMessage.value ?: toastMessageRes.value}" }
}

/** Home tests run against a fresh stand-in backend and stop it and Koin afterwards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class HomeTestBase {
    val graph by lazy {
        StubBackend.start(443)
        HomeTestGraph(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopBackend() {
        stopKoin()
        StubBackend.stop()
    }
}
