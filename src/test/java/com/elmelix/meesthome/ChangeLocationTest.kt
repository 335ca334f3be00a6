/*
 * Drives the map tab's change of location, from the label tap to the list it refreshes. The label
 * starts ChangeLocationActivity, which is built from that request. Its country choices are checked
 * against the pudo countries read directly through fetch. After a country and a city are picked
 * and Apply finishes the screen, its RESULT_OK is delivered to home by hand, since the activity
 * was built apart from home. The map's adapter and the LocalPrefsStore's location state are then
 * read.
 */
package com.elmelix.meesthome

import android.app.Activity
import adapters.SelectionAdapter
import app.domain3.LocalPrefsStore
import app.binding.ChangeLocationBinding
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.elmelix.meestsettings.tapLater
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.elmelix.meestcreateparcel.rowAt
import start.AppTest
import start.settle
import start.tap

/** The map tab's change of location: a picked country and city are applied, and the tab lists that place's points. */
class ChangeLocationTest : AppTest() {

    @Test
    fun aPickedCountryAndCityMoveTheTabsListThere() {
        val (home, map) = mapTab()
        val label = map.viewBinding.content.tvCity
        assertEquals(app.getString(R.string.change_location), label.text.toString())

        // The label opens the change of location, which starts from the user's country ...
        tapLater()
        label.tap()
        val request = nextStarted(home)!!
        val screen = Robolectric.buildActivity(ChangeLocationActivity::class.java, request).setup().get()
        val binding = screen.binding as ChangeLocationBinding
        // The countries are mapped from code to localized name, so the asserts can name them by
        // code.
        val pudoCountries = JsonParser.parseString(String(fetch("/api/v1/pudo/countries"))).asJsonObject["data"].asJsonArray
            .associate { it.asJsonObject["code"].asString to it.asJsonObject["localized_name"].asString }
        // The screen starts on PL's localized name, the user's country.
        settle { binding.tvCountry.getText() == pudoCountries["PL"] }
        // ... and the city of the user's address.
        assertEquals("Warsaw", binding.tvCity.getText())
        assertFalse(binding.tvCity.binding.tvError.isShown)

        // The country field offers the backend's countries; Ukraine is picked.
        tapLater()
        binding.tvCountry.binding.clSelectableBlock.tap()
        settle { screen.supportFragmentManager.findFragmentByTag("tag2") is SelectionDataDialog }
        val picker = screen.supportFragmentManager.findFragmentByTag("tag2") as SelectionDataDialog
        val offered = { (picker.binding.recyclerView.adapter as SelectionAdapter).currentList.map { it.content } }
        settle { offered().isNotEmpty() }
        // Both lists are sorted, so the order in which the picker lists the countries is ignored.
        assertEquals(pudoCountries.values.sorted(), offered().sorted())
        // The row is found at the index of Ukraine's name in the adapter's list.
        picker.binding.recyclerView.rowAt(offered().indexOf(pudoCountries["UA"])).tap()
        settle { binding.tvCountry.getText() == pudoCountries["UA"] }
        // After the country changes, Apply stays off until a city is picked.
        assertFalse(binding.btnApply.isEnabled)

        // The city field searches the country's cities; Kyiv is picked and Apply turns on.
        tapLater()
        binding.tvCity.binding.clSelectableBlock.tap()
        settle { screen.supportFragmentManager.findFragmentByTag("tag1") is SearchPlaceDialog }
        val search = screen.supportFragmentManager.findFragmentByTag("tag1") as SearchPlaceDialog
        search.binding.searchField.setText("Kyiv")
        // The search has answered once the adapter holds any row, and the first row is taken.
        settle { (search.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        search.binding.recyclerView.rowAt(0).tap()
        settle { binding.btnApply.isEnabled }
        assertEquals("Kyiv", binding.tvCity.getText())

        tapLater()
        binding.btnApply.tap()
        settle { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result is handed to home by hand because Robolectric built the screen apart from it.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null)

        // The tab shows the city and lists Ukraine's points, those in Kyiv first.
        fun listed() = map.adapter.currentList.map { it!!.name.lowercase() }
        // The label and the first point's name must both show Kyiv before the full list is
        // checked.
        settle { label.text.toString() == "Kyiv" && listed().firstOrNull()?.contains("kyiv") == true }
        // The points in the picked city come before the other Ukrainian one.
        assertEquals(listOf("northwind branch kyiv 1", "northwind agent kyiv podil", "northwind locker lviv rynok"), listed())
        // The store's replay cache holds exactly one state, and it carries the picked city.
        assertEquals("Kyiv", get<LocalPrefsStore>().changeLocationState.replayCache.single()!!.city)
    }
}
