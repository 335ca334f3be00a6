/*
 * A cold Flow wrapper: each collection subscribes to upstream and emits one mapped value per
 * upstream value, so the mapping runs again for every collector. The kind fixes the mapping, and
 * the two-argument constructor sets no view model, which kind 9 cannot work with.
 */
package flows

import android.location.Geocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.model.BrasaDexUIState
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow derived from a view model's input flow; kind picks the mapping. Kind 9: the map tab's
 * search text becomes the addresses found for it (at most five; none for a blank text or when
 * the lookup fails). Kind 26: the parcel search query becomes the search screen's state, the list
 * (history or results) always shown and the track button, labelled with the query, only for a
 * non-blank query.
 */
class MappedFlow(
    private val upstream: Flow<*>,
    private val viewModel: Any?,
    private val kind: Int,
) : Flow<Any?> {

    constructor(upstream: Flow<*>, kind: Int) : this(upstream, null, kind)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            when (kind) {
                9 -> {
                    // Kind 9 expects String values and a LocationViewModel; other types throw
                    // ClassCastException.
                    val query = value as String
                    val context = (viewModel as LocationViewModel).resourceProvider.context
                    @Suppress("DEPRECATION")
                    val addresses = if (query.isBlank()) emptyList() else withContext(Dispatchers.IO) {
                        // The blocking geocoder call runs on the IO dispatcher; a thrown error or
                        // a null result gives an empty list.
                        runCatching { Geocoder(context).getFromLocationName(query, 5).orEmpty() }
                            .getOrDefault(emptyList())
                    }
                    collector.emit(addresses)
                }
                else -> {
                    // Every kind other than 9 maps here. Example: a blank query yields only the
                    // list, while " AB12" shows the track button with trackText " AB12", space
                    // kept.
                    val query = value as String?
                    collector.emit(
                        if (query.isNullOrBlank()) BrasaDexUIState(showList = true)
                        else BrasaDexUIState(showList = true, showTrack = true, trackText = query)
                    )
                }
            }
        }
    }
}
