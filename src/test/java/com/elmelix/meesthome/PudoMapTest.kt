package com.elmelix.meesthome

import app.domain3.LocalPrefsStore
import com.elmelix.meestauth.domain.useCase.country.GetCountryListUseCase
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle

/**
 * The pick-up point map tab: moving the camera lists the backend's points of the user's country, nearest first.
 * (The map itself draws nothing without Google Play services: this checks the list the tab is handed.)
 */
class PudoMapTest : AppTest() {

    @Test
    fun theCameraListsTheCountrysPointsNearestFirst() {
        // As after country choice (which keeps the countries on offer) and sign-in; the home shell loads the user.
        var countries: Any? = null
        get<GetCountryListUseCase>().apply { languageCode = "en" }.execute { onSuccess { countries = it } }
        settle { countries != null }
        signIn()
        open<HomeActivity>()
        settle { get<LocalPrefsStore>().getUser() != null }
        val viewModel = get<LocationViewModel>()
        val krakow = CameraPosition(LatLng(50.0647, 19.945), 15f, 0f, 0f)
        // What the screen's list is handed (LocationFragment observes pudoListLiveData).
        fun listed() = viewModel.pudoListLiveData.value.orEmpty().map { it!!.name.lowercase() }

        viewModel.moveCamera(krakow, false)
        settle { listed().isNotEmpty() || viewModel.toastMessage.value != null }
        // Poland's four points, the one in Kraków first, then those in Warsaw by distance.
        val poland = listOf("northwind branch kraków 1", "vistula locker waw101", "northwind branch warsaw 1", "northwind branch warsaw 2")
        assertEquals(poland, listed())
    }
}
