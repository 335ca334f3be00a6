/*
 * Holds a pickup-point details screen's state: the selected point, the client type and map
 * readiness sit in MutableStateFlows that the setters write and the screen reads as LiveData.
 * pudoLocationEvent combines the point and readiness into a map position, and the click handlers
 * turn the current point into one-shot navigate or dismiss events. At creation it starts
 * collecting the parcel-creation flow through PudoFlowStarter, and onCleared cancels that job.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment

import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Locale
import app.ui.util.SingleEventLiveData
import location.GetBitmapMakerPointUseCase as ContentModel
import kotlinx.coroutines.flow.Flow
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.pudo.callback.MarkerDrawCallback
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.model.DrawIconPositionModel

class PudoDetailsViewModel(
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    private val getBitmapMakerPointUseCase: ContentModel,
) : BaseViewModel() {
    /**
     * The latest parcel-creation entity, pushed by PudoFlowStarter's collector; it stays null
     * until the use case's flow emits.
     */
    internal val parcelCreationFlow: MutableStateFlow<ParcelCreationEntity?> = MutableStateFlow(null)
    val clientTypeFlow: MutableStateFlow<ParcelClientType> = MutableStateFlow(ParcelClientType.SENDER)
    val pudoFlow: MutableStateFlow<PudoUI?> = MutableStateFlow(null)
    /**
     * Null until setMapReady, so pudoLocationEvent emits nothing before the map is ready; it is
     * exposed publicly as isMapReady.
     */
    private val locationEnabledFlow = MutableStateFlow<Boolean?>(null)
    internal var collectionJob: Job? = null

    /**
     * Gives true only for SENDER, and the first value is true because the flow starts at SENDER.
     */
    val clientTypeLiveData = clientTypeFlow.filterNotNull().map { it == ParcelClientType.SENDER }.asLiveData()
    val pudoLiveData = pudoFlow.filterNotNull().asLiveData()
    /**
     * combine waits until both flows hold a non-null value, then emits again whenever either
     * changes, so a point selected after the map is ready re-centres on it.
     */
    val pudoLocationEvent =
        combine(
            pudoFlow.filterNotNull(),
            locationEnabledFlow.filterNotNull()) { pudo, enabled ->
            if (enabled) {
                LatLng(pudo.lat, pudo.lng)
            } else {
                LatLng(
                    MeestLocationModel.DEFAULT_LOCATION.latitude,
                    MeestLocationModel.DEFAULT_LOCATION.longitude
                )
            }
        }
            .flowOn(Dispatchers.Default)
            .asLiveData()

    val navigateEvent = SingleEventLiveData<Any?>()
    val errorEvent = SingleEventLiveData<String>()
    val messageEvent = SingleEventLiveData<String>()
    val dismissEvent = SingleEventLiveData<Any?>()
    // the point's marker with its loaded icon (MarkerDrawCallback posts it, PudoDetailsCallback2 kind 6 draws it)
    val drawIconEvent = SingleEventLiveData<DrawIconPositionModel>()

    init {
        // The success value is cast to a flow of entities and handed to PudoFlowStarter, which
        // launches the collection and stores its job.
        getParcelCreationFlowUseCase.execute {
            @Suppress("UNCHECKED_CAST")
            onSuccess { PudoFlowStarter(this@PudoDetailsViewModel)(it as Flow<ParcelCreationEntity>) }
        }
    }
    protected override fun onCleared() {
        collectionJob?.cancel()
    }

    /** True once the map is ready: from then on pudoLocationEvent gives the point's position. */
    val isMapReady: MutableStateFlow<Boolean?> get() = locationEnabledFlow

    /** The position of the shown point on the map (see pudoLocationEvent). */
    val pudoLocation get() = pudoLocationEvent

    fun setMapReady() {
        isMapReady.value = true
    }

    fun setSelectedPudo(pudo: PudoUI) {
        pudoFlow.value = pudo
    }

    fun setClientType(clientType: ParcelClientType) {
        clientTypeFlow.value = clientType
    }

    /** Sends the geo: URI of the shown point to the screen, which opens it for navigation. */
    fun onNavigateClick() {
        // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals, so lat
        // 50.45, lng 30.52 becomes geo:50.450000,30.520000?z=17.0&q=50.450000,30.520000. With no
        // point selected, no event is sent.
        pudoFlow.value?.let { pudo ->
            navigateEvent.value = String.format(
                Locale.ENGLISH,
                "geo:%f,%f?z=17.0&q=%f,%f",
                pudo.lat,
                pudo.lng,
                pudo.lat,
                pudo.lng
            )
        }
    }

    /** Loads the point's marker icon from [url]; drawIconEvent then gives the marker at [coordinates]. */
    fun iconIntoBitmap(url: String, coordinates: LatLng) {
        // The URL is stored on the shared use case before execute, so it must be set first, and
        // each call replaces the previous URL.
        getBitmapMakerPointUseCase.url = url
        getBitmapMakerPointUseCase.execute(MarkerDrawCallback(this, coordinates, 0))
    }

    /** The shown point is chosen: the screen is dismissed with it. */
    fun onChoosePudoClick() {
        // Does nothing while no point has been selected.
        pudoFlow.value?.let { pudo ->
            dismissEvent.value = pudo
        }
    }
}
