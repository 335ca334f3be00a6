/*
 * Checks the pick-up point list that the map tab fills once a place is chosen. It also provides
 * mapTabAtKrakow, which the details tests reuse to reach that state: the helper answers the place
 * picker the tab starts with fixed coordinates and waits until the list has loaded.
 */
package com.elmelix.meesthome

import android.app.Activity
import android.content.Intent
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import start.tap

/**
 * The pick-up point map tab: choosing a place lists the backend's points of the user's country, nearest first.
 * (The map itself draws nothing without Google Play services: this checks the tab's list.)
 */
class PudoMapTest : AppTest() {

    @Test
    fun aChosenPlaceListsTheCountrysPointsNearestFirst() {
        val map = mapTabAtKrakow().second
        // Names are lowercased, so the comparison ignores letter case.
        fun listed() = map.adapter.currentList.map { it!!.name.lowercase() }
        // Poland's four points, the one in Kraków first, then those in Warsaw by distance.
        val poland = listOf("northwind branch kraków 1", "vistula locker waw101", "northwind branch warsaw 1", "northwind branch warsaw 2")
        assertEquals(poland, listed())
    }
}

/** The map tab where the user tapped the city and picked Kraków in the place picker, with its points listed. */
fun AppTest.mapTabAtKrakow(): Pair<HomeActivity, LocationFragment> {
    // mapTab gives the home activity and its location fragment as a pair.
    val (screen, map) = mapTab()
    map.viewBinding.content.tvCity.tap()
    val picked = Intent().putExtra("selected_position", LatLng(50.0647, 19.945))
    // Hands home the picker's result, RESULT_OK with the position under selected_position;
    // nextStarted has the picker's intent only because tapping the city came first.
    shadowOf(screen).receiveResult(nextStarted(screen)!!, Activity.RESULT_OK, picked)
    // Waits for the points that the chosen place loads.
    settle { map.adapter.currentList.isNotEmpty() }
    return screen to map
}
