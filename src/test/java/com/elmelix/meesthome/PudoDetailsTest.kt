package com.elmelix.meesthome

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import java.util.Locale

/** A pick-up point's details: directions open the maps app at the point, whatever the device's locale. */
class PudoDetailsTest : AppTest() {

    @Test
    fun directionsGiveTheMapsAppThePointsCoordinatesWithDecimalDots() {
        val viewModel = get<LocationDetailsViewModel>()
        viewModel.selectedPudo.value = PudoUI(
            "1", "", "Point", "Warsaw", "", "", "", "", emptyList(), emptyList(), emptyList(), "", "",
            52.2297, 21.0122, 0, "", "", emptyList(), ""
        )
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY) // writes 52,229700
        try {
            viewModel.openInMaps()
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals("geo:52.229700,21.012200?z=16.0&q=52.229700,21.012200", viewModel.openMapEvent.value)
    }
}
