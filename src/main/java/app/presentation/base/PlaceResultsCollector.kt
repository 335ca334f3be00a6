/*
 * Collects one SearchPlaceUI per requested place into the shared results list. When the count
 * matches placesList, it resumes the waiting continuation with the filtered list, and an
 * ErrorCallback handles cancellation.
 */
package app.presentation.base

import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList

class PlaceResultsCollector(
    private val results: ArrayList<SearchPlaceUI>,
    private val placesList: List<*>,
    private val dialogType: DialogType?,
    private val resultTask: CancellableContinuation<List<SearchPlaceUI>>,
    private val uiDispatcher: (List<SearchPlaceUI>) -> Unit
) : (SearchPlaceUI) -> Unit {
    override fun invoke(searchPlaceUi: SearchPlaceUI) {
        results.add(searchPlaceUi)

        // Resumes once every requested place has delivered its result
        if (results.size == placesList.size) {
            val finalAddresses: ArrayList<SearchPlaceUI>

            if (dialogType == DialogType.TYPE_CITY_SEARCH) {
                // Entries with an empty fullText or placeId are dropped. City search also keeps
                // only the first entry for each fullText, so two predictions that both map to
                // "Lviv, Lviv Oblast, Ukraine" give one result.
                val validAddresses = results.filter { it.fullText.isNotEmpty() && it.placeId.isNotEmpty() }
                val uniqueCities = validAddresses.distinctBy { it.fullText }
                finalAddresses = ArrayList(uniqueCities)
            } else {
                finalAddresses = ArrayList(results.filter { it.fullText.isNotEmpty() && it.placeId.isNotEmpty() })
            }

            // ErrorCallback receives the raw results list, not the filtered one.
            resultTask.resume(finalAddresses, ErrorCallback(resultTask, uiDispatcher, results)
            )
        }
    }
}
