/*
 * Runs a debounced place search for a search dialog and publishes the outcome through one-shot
 * LiveData signals. Each call to search or setSearchDialogTransitionModel puts a new
 * SearchPlaceModel into a StateFlow. One long-lived collector checks the text length, waits 300
 * ms, and then asks the Places client for autocomplete predictions. Successful answers go to
 * SearchPlaceResponseHandler, which calls back into publishSearchResults or publishFallbackResult.
 * The dialogType and the stored country and US flag decide the request filters, the fallback list
 * and how the handler builds results.
 */
package com.elmelix.meestcore.presentation.base.dialog.searchPlace

import app.presentation.base.PlacesViewModel
import app.ui.util.SingleEventLiveData
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchResultUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.lifecycle.asLiveData

class SearchPlaceDialogViewModel(
    placesClient: PlacesClient,
    private val sessionToken: AutocompleteSessionToken
) : PlacesViewModel(placesClient) {

    /**
     * Holds the pending debounced search; it is cancelled before a new one starts, so only the
     * latest text reaches the Places client.
     */
    private var searchJob: Job? = null
    /**
     * Starts as null, and the collector skips null, so no search runs until the first model is
     * set.
     */
    private val searchQueryFlow = MutableStateFlow<SearchPlaceModel?>(null)

    /** The query the search runs on; set from outside with a country (MultiActionCallback 12). */
    fun getSearchQueryFlow(): MutableStateFlow<SearchPlaceModel?> = searchQueryFlow

    val searchResults = SingleEventLiveData<SearchResultUI<List<SearchPlaceUI>>>()
    val loadingState = SingleEventLiveData<Unit>()
    val searchCompleted = SingleEventLiveData<Unit>()
    val emptyResultSignal = SingleEventLiveData<Unit>()
    val errorSignal = SingleEventLiveData<Unit>()
    val clearSignal = SingleEventLiveData<Unit>()

    /** The text confirmed with Done on the search field (DynamicFieldAction), handed on as typed (SearchPlaceObserver 6). */
    val typedTextSignal = SingleEventLiveData<String>()

    /**
     * Emits the search text only, and only when it differs from the previous text.
     */
    val queryLiveData = searchQueryFlow.filterNotNull().map { it.searchValue }.distinctUntilChanged().asLiveData()

    /**
     * Read by proceedSearch, publishFallbackResult and the response handler, so changing it
     * mid-search affects results still in flight.
     */
    var dialogType: DialogType? = null

    private var countryCode: String? = null
    private var isUSAddress: Boolean = false

    /**
     * Collects for the whole life of the view model; collectLatest drops the work for a model as
     * soon as a newer model arrives.
     */
    private val observeJob = createScope().launch {
        searchQueryFlow
            .filterNotNull()
            .collectLatest { model ->

                val minLength = if (model.countryCode?.equals("CA", ignoreCase = true) == true) 3 else 4

                // With a country of "CA", the minimum length is 3 and the handler takes the
                // place-details path; any other country, or none, needs 4 characters.
                model.shouldCheckZipLength = model.countryCode?.equals("CA", ignoreCase = true) == true

                // Too short or blank text publishes an empty list at once, without calling
                // the Places API.
                if (model.searchValue.isEmpty() || model.searchValue.length < minLength || model.searchValue.isBlank()) {
                    // Example: with "CA", "ab" has length 2 and posts an empty list with false;
                    // four spaces with a US code pass the length check but are blank, so they post
                    // an empty list with true.
                    searchResults.postValue(
                        if (model.searchValue.isEmpty() || model.searchValue.length < minLength) {
                            SearchResultUI(emptyList(), false)
                        } else {
                            SearchResultUI(emptyList(), true)
                        }
                    )
                    // Cancelling here stops an older debounced search from publishing after the
                    // empty list.
                    searchJob?.cancel()
                    return@collectLatest
                }

                searchJob?.cancel()

                // The 300 ms delay lets a newer model cancel this job before it sends a request,
                // so fast typing sends a single request.
                searchJob = createScope().launch {
                    delay(300) // debounce

                    if (model.searchValue.isEmpty()) {
                        emptyResultSignal.postValue(Unit)
                        return@launch
                    }

                    proceedSearch(model)
                }
            }
    }

    private fun proceedSearch(searchPlaceModel: SearchPlaceModel) {
        // Posted before the request is built, so the loading state shows even if the call fails at
        // once.
        loadingState.postValue(Unit)

        val request = FindAutocompletePredictionsRequest.builder().apply {
            // A request without a country code is not restricted by country.
            searchPlaceModel.countryCode?.let { setCountries(it) }

            // Only street and settings-address dialogs limit predictions to addresses.
            if (dialogType == DialogType.TYPE_STREET || dialogType == DialogType.TYPE_SETTINGS_ADDRESS) setTypesFilter(
                listOf("address")
            )

            // The token is injected once and reused for every request this view model makes.
            setSessionToken(sessionToken)
            setQuery(searchPlaceModel.searchValue)
        }.build()

        // The handler is built with this model, so it uses the text and zip flags of the search
        // that produced the response.
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener(SearchPlaceResponseHandler(this, searchPlaceModel))
            .addOnFailureListener {
                // A failed prediction call offers the typed text, as an empty prediction list does.
                publishFallbackResult(searchPlaceModel.searchValue)
            }
    }

    /**
     * The dialog's arguments: the first query is searched at once, later ones come from search.
     */
    fun setSearchDialogTransitionModel(query: String?, countryCode: String?, isUSAddress: Boolean, typeAutoSearch: DialogType?) {
        // Kept for later search calls, which build each model from these stored values.
        this.countryCode = countryCode
        this.isUSAddress = isUSAddress
        dialogType = typeAutoSearch
        search(query.orEmpty())
    }

    fun setDialogTypeForScreen(type: DialogType?) {
        dialogType = type
    }

    /**
     * arg4 tells whether the zip is shown; results are filtered by zip when it is not.
     */
    fun search(query: String) {
        // shouldFilterByZip is the inverse of isUSAddress, and countryCode stays null until
        // setSearchDialogTransitionModel has run.
        searchQueryFlow.value = SearchPlaceModel(query, countryCode, !isUSAddress)
    }

    fun publishSearchResults(results: List<SearchPlaceUI>) {
        // Results are posted before the completion signal, so observers of completion can read the
        // new list.
        searchResults.postValue(SearchResultUI(results, true))
        searchCompleted.postValue(Unit)
    }

    /**
     * Publishes what the place-detail lookups gathered when they end before all of them answered.
     */
    fun coroutineEndListener(results: List<SearchPlaceUI>) {
        publishSearchResults(results)
    }

    fun publishFallbackResult(searchValue: String) {
        // Settings-address and city dialogs get an empty list; any other type gets a single entry
        // holding the typed text and an empty place id.
        val fallbackList = when (dialogType) {
            DialogType.TYPE_SETTINGS_ADDRESS, DialogType.TYPE_CITY_SEARCH -> emptyList()
            else -> listOf(SearchPlaceUI(searchValue, ""))
        }
        searchResults.postValue(SearchResultUI(fallbackList, true))
        searchCompleted.postValue(Unit)
    }

    override fun onCleared() {
        // Both jobs must be cancelled because the collector outlives any single search.
        searchJob?.cancel()
        observeJob.cancel()
    }
}
