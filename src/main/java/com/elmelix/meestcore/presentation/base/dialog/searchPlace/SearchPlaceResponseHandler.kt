/*
 * Turns a successful autocomplete response into published search results for the dialog view
 * model. Empty predictions go to the view model's fallback. For zip-checked searches and the city
 * and zip dialog types, place details are fetched for each prediction, and the coroutine suspends
 * until the callbacks resume it with a list. Other searches map predictions straight to their full
 * text and place id.
 */
package com.elmelix.meestcore.presentation.base.dialog.searchPlace

import app.presentation.base.AddressComponentsMapper
import app.presentation.base.PlaceFailureHandler
import app.presentation.base.PlaceResultsCollector
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SearchPlaceResponseHandler(
    private val viewModel: SearchPlaceDialogViewModel,
    private val searchModel: SearchPlaceModel,
) : (FindAutocompletePredictionsResponse) -> Unit {

    override fun invoke(response: FindAutocompletePredictionsResponse) {
        response.handleResponse()
    }

    private fun FindAutocompletePredictionsResponse.handleResponse() {
        // An empty prediction list follows the same fallback as a failed request.
        if (this.autocompletePredictions.isEmpty()) {
            viewModel.publishFallbackResult(searchModel.searchValue)
            return
        }

        // Read before launching, so the coroutine uses this search's values.
        val userInput = searchModel.searchValue
        val shouldCheckZipCodeLength = searchModel.shouldCheckZipLength

        viewModel.createScope().launch {

            val results = autocompletePredictions

            val type = viewModel.dialogType

            // The costlier per-prediction detail lookup runs only for zip-checked searches or
            // these three dialog types.
            if (shouldCheckZipCodeLength || type == DialogType.TYPE_CITY_SEARCH || type == DialogType.TYPE_ZIP_CODE_TO || type == DialogType.TYPE_ZIP_CODE_FROM) {
                val endListener = viewModel::coroutineEndListener

                // Resumes once place details have been fetched for the predictions
                val places = suspendCancellableCoroutine<List<SearchPlaceUI>> { continuation ->
                    val placeList = ArrayList<SearchPlaceUI>()

                    // Every fetch shares one placeList and one continuation, so all results
                    // collect into a single list.
                    for (prediction in results) {
                        val onSuccessCallback = PlaceResultsCollector(placeList, results, type, continuation, endListener)

                        val onFailureCallback = PlaceFailureHandler(continuation, endListener, placeList)

                        val placeId = prediction.placeId

                        viewModel.fetchPlaceDetails(placeId, AddressComponentsMapper(onSuccessCallback, viewModel, shouldCheckZipCodeLength, type, prediction), onFailureCallback)
                    }
                }

                viewModel.publishSearchResults(places)
            } else {
                // Predictions whose full text is blank are dropped.
                var resultPlaces: List<SearchPlaceUI> = results.map { SearchPlaceUI(it.getFullText(null).toString(), it.placeId) }.filter { it.fullText.isNotBlank() }

                // Example: if every prediction has blank text, a street dialog publishes an empty
                // list, while other types publish the typed text with an empty place id.
                if (viewModel.dialogType != DialogType.TYPE_STREET && resultPlaces.isEmpty()) {
                    resultPlaces = listOf(SearchPlaceUI(userInput, ""))
                }

                viewModel.publishSearchResults(resultPlaces)
            }
        }
    }
}
