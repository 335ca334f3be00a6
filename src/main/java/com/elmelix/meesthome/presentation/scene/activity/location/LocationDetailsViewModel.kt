/*
 * Keeps the chosen pickup point and a true/false flag in state flows and exposes them to a map
 * screen as LiveData. The camera target combines both flows on Dispatchers.Default, so it emits
 * only after each flow holds a non-null value, and again whenever either one changes. openInMaps
 * reads the current point and posts a geo URI as a one-shot event.
 */
package com.elmelix.meesthome.presentation.scene.activity.location

import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import location.GetBitmapMakerPointUseCase
import com.elmelix.meesthome.presentation.scene.activity.location.model.DrawIconPositionModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn

class LocationDetailsViewModel(
    val getBitmapMakerPointUseCase: GetBitmapMakerPointUseCase,
) : BaseViewModel() {

    /**
     * Null until a point is chosen; every reader filters nulls out, so nothing is emitted before
     * the first assignment.
     */
    val selectedPudo = MutableStateFlow<PudoUI?>(null)
    /**
     * Null means undecided, which keeps pudoLocationEvent silent until true or false is set.
     */
    val currentLocation = MutableStateFlow<Boolean?>(null)
    // MapReadyAction's name: the map is ready, so the point's position is used (pudoLocationEvent)
    val isMapReady get() = currentLocation

    val selectedPudoLiveData = selectedPudo.filterNotNull().asLiveData()

    // Uses the pudo position when the flag is set, otherwise the default location.
    val pudoLocationEvent = combine(selectedPudo.filterNotNull(), currentLocation.filterNotNull()) { pudo, isCurrent ->
        if (isCurrent) {
            LatLng(pudo.lat, pudo.lng)
        } else {
            LatLng(
                MeestLocationModel.DEFAULT_LOCATION.latitude,
                MeestLocationModel.DEFAULT_LOCATION.longitude
            )
        }
    }.flowOn(Dispatchers.Default).asLiveData()

    val openMapEvent = SingleEventLiveData<String>()
    val snackbarEvent = SingleEventLiveData<String>()
    val closeEvent = SingleEventLiveData<DrawIconPositionModel>()

    fun openInMaps() {
        // With no point selected, nothing is posted.
        selectedPudo.value?.let {
            // Locale.ENGLISH forces a dot as the decimal separator, so commas only separate
            // coordinates; lat 50.45 and lng 30.52 yield
            // geo:50.450000,30.520000?z=16.0&q=50.450000,30.520000.
            val geoCords = String.format(
                Locale.ENGLISH, "geo:%f,%f?z=16.0&q=%f,%f",
                it.lat, it.lng, it.lat, it.lng
            )
            openMapEvent.value = geoCords
        }
    }

    /** The marker icon loader under the name PudoActionHandler (kind 1) uses. */
    val markerIconUseCase get() = getBitmapMakerPointUseCase
}
