package com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.usecase.SaveNewParcelZipUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.ui.util.SingleEventLiveData
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.domain3.LocalPrefsStore
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.CountriesTransitionModelUi
import country.callbacks.ChangeCountryRequestHandler
import org.koin.core.context.GlobalContext

/**
 * Emits nothing about countries or the selected country until a search query, a client type and a
 * parcel entity have been set, since each state starts as null and is filtered out.
 */
class ChangeCountryViewModel(
    parcelCreationMode: ObserveParcelCreationUseCase,
    saveAddress: SaveNewParcelZipUseCase,
    private val resourceProvider: ResourceProvider,
    // The stored settings the available countries come from (the Koin definition passes only the use cases).
    private val client: LocalPrefsStore = GlobalContext.get().get(),
) : BaseViewModel() {

    // The zip saving use case under the name the screen's handlers use.
    val saveParcelZipUseCase = saveAddress

    // The city the screen was opened with, or the one picked in the city search.
    val cityQuery = MutableStateFlow<String?>(null)

    // The city the screen shows.
    val city: LiveData<String> = cityQuery.filterNotNull().asLiveData()

    // The place is saved: the screen closes with it (ChangeCountrySearchHandler's last kind).
    val savedEvent = SingleEventLiveData<Unit?>()

    internal val parcelCreationState = MutableStateFlow<ParcelCreationEntity?>(null)
    val clientTypeState = MutableStateFlow<ParcelClientType?>(null)
    val searchQueryState = MutableStateFlow<String?>(null)

    val countrySelectedEvent = SingleEventLiveData<CountriesTransitionModelUi?>()
    val errorEvent = SingleEventLiveData<Boolean>()
    val loadingEvent = SingleEventLiveData<Boolean>()

    /**
     * Nothing loads until the search query is non-null; an empty string still runs a search, while
     * null keeps the list silent.
     */
    val countries: LiveData<List<SelectableDataUi>> = searchQueryState.filterNotNull().map { searchQuery ->
        client.getCountries().getSearchList(searchQuery).map { entity ->
            entity.toSelectableDataUi()
        }
    }.asLiveData()

    // Picks the sender or the recipient courier details depending on the client type
    // and remembers its zip code for later use.
    val selectedCountry: LiveData<SelectableDataUi> = parcelCreationState.filterNotNull().combine(clientTypeState.filterNotNull()) { parcelEntity: ParcelCreationEntity, clientType: ParcelClientType ->
        val (countryName, countryEmoji, _zipCode) = when(clientType) {
            // Only SENDER reads the courier-from details; every other client type, including any
            // added later, falls back to courier-to.
            ParcelClientType.SENDER -> {
                val courier = parcelEntity.deliveryDetailsCourierFrom
                Triple(
                    courier?.country.orEmpty(),
                    courier?.countryEmoji.orEmpty(),
                    courier?.zipCode
                )
            }
            else -> {
                val client = parcelEntity.deliveryDetailsCourierTo
                Triple(
                    client?.country.orEmpty(),
                    client?.countryEmoji.orEmpty(),
                    client?.zipCode
                )
            }
        }

        // Stored as a side effect of the combine, so zipCode only holds a value once both parcel
        // and client type have arrived and the LiveData is observed.
        zipCode = _zipCode

        SelectableDataUi(
            countryName,
            countryEmoji
        )
    }.asLiveData()

    internal var collectJob: Job? = null

    /** The scope the parcel collection runs in; cancelled with collectJob in onCleared. */
    internal val scope by lazy { createScope() }
    var zipCode: String? = null

    init {
        // Starts collecting right away; the observer stores its job in collectJob so onCleared can
        // cancel it.
        parcelCreationMode.execute(ChangeCountryRequestHandler(this, 0))
    }

    // The screen was opened for this side of the parcel, with the city it showed.
    fun setClientType(clientType: ParcelClientType, city: String) {
        clientTypeState.value = clientType
        cityQuery.value = city
    }

    // Loads the available countries (an empty query keeps them all) for the screen's list.
    fun onCountryClick() {
        searchQueryState.value = searchQueryState.value.orEmpty()
    }

    // A country picked from the list: the screen's copy of the draft takes it for its side, and a city of it is
    // picked next.
    fun pickCountry(country: SelectableDataUi) {
        val parcel = parcelCreationState.value ?: return
        val place = side(parcel)?.copy(
            country = country.content, countryEmoji = country.flagEmoji.orEmpty(), countryCode = country.contentExtra.orEmpty()
        )
        parcelCreationState.value = if (clientTypeState.value == ParcelClientType.SENDER) {
            parcel.copy(deliveryDetailsCourierFrom = place)
        } else {
            parcel.copy(deliveryDetailsCourierTo = place)
        }
        cityQuery.value = ""
    }

    // The place of the side the screen was opened for, as the screen has it.
    private fun side(parcel: ParcelCreationEntity?) =
        if (clientTypeState.value == ParcelClientType.SENDER) parcel?.deliveryDetailsCourierFrom else parcel?.deliveryDetailsCourierTo

    // Saves the country and the zip code for the side the screen was opened for; once saved the screen closes.
    fun onApplyClick() {
        loadingEvent.value = true
        saveParcelZipUseCase.phoneNumber = zipCode
        saveParcelZipUseCase.clientType = clientTypeState.value
        saveParcelZipUseCase.place = side(parcelCreationState.value)
        saveParcelZipUseCase.execute {
            onSuccess = {
                loadingEvent.value = false
                savedEvent.value = null
            }
            onError = {
                loadingEvent.value = false
                handleError(it)
            }
        }
    }

    override fun onCleared() {
        // Cancels the parcel collection so it stops feeding parcelCreationState once the view
        // model is cleared.
        collectJob?.cancel()
    }
}
