/*
 * Drives the wizard's first step through its views as a user would, then checks what the parcel
 * prefs hold afterwards. After sign-in and a directions sync, the activity is opened and its route
 * fragment is found by the COUNTRY_AND_SIZE step's apiName tag. Every dialog is reached through
 * the field that opens it, and the sender country and zip are chosen before the destination list
 * is read. The weight is tried twice on the same screen: 5000 keeps the wizard on the step, and 2
 * lets it move on to delivery options with both codes, both zips and the weight stored.
 */
package com.elmelix.meestcreateparcel

import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppTest
import start.settle
import start.tap

/**
 * Route and size in the wizard, as a user fills it in: both country pickers (their search narrows the list),
 * the zip searches and the sizes; 5000 kg is refused, and Poland to Ukraine with 2 kg goes on to delivery options.
 */
class RouteStepTest : AppTest() {

    @Test
    fun countriesArePickedOnTheScreenAndTheRouteGoesOnToDeliveryOptions() {
        signIn()
        syncDirections()

        val wizard = open<CreateParcelActivity>()
        val step = wizard.supportFragmentManager.findFragmentByTag(NavigationStep.COUNTRY_AND_SIZE.apiName) as ParcelRoutFragment
        // The pickers are opened only once the view model's country list holds a value.
        settle { step.viewModel.countriesListLd.value != null }
        with(step.binding) {
            // The sender picker: typing narrows its list.
            val senders = step.dialog<SelectionDataDialog>(sfCountryFrom, "tag1")
            senders.binding.searchField.setText("pol")
            // rows() pairs a tappable view (first) with its shown name (second), and typing "pol"
            // must leave Poland as the only row.
            settle { senders.rows().map { it.second } == listOf("Poland") }
            senders.rows().single().first.tap()
            settle { sfCountryFrom.getText() == "Poland" }
            step.dialog<SearchPlaceDialog>(sfZipCodeFrom, "tag2").choose("00-590")
            settle { sfZipCodeFrom.getText() == "00-590" }

            // The destination picker lists the sender's destinations; the one picked shows on its field.
            val destinations = step.dialog<SelectionDataDialog>(sfCountryTo, "tag1")
            // The destination list holds every destination offered for the sender's country, so it
            // is searched with any rather than compared as a whole.
            settle { destinations.rows().any { it.second == "Ukraine" } }
            destinations.rows().first { it.second == "Ukraine" }.first.tap()
            settle { sfCountryTo.getText() == "Ukraine" }
            step.dialog<SearchPlaceDialog>(sfZipCodeTo, "tag2").choose("01001")
            settle { sfZipCodeTo.getText() == "01001" }

            // The size and weight titles name their units (the user's metric system).
            val titles = listOf(ifvWeight, ifvLength, ifvWidth, ifvHeight).map { it.binding.tvTitle }
            assertEquals(listOf("Weight, kg", "Length, cm", "Width, cm", "Height, cm"), titles.map { it.text.toString() })
            ifvLength.inputText = "20"
            ifvWidth.inputText = "20"
            ifvHeight.inputText = "20"
            ifvWeight.inputText = "5000"
            idle()
            contentBlock.btnNext.tap()
            waitAWhile()
            // The weight field's error shows after Next for 5000.
            assertTrue(ifvWeight.binding.tvError.isShown)
            // No fragment tagged DELIVERY_OPTIONS means the refused weight kept the wizard on this
            // step.
            assertNull(wizard.supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName))
            ifvWeight.inputText = "2"
            idle()
            contentBlock.btnNext.tap()
        }
        settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName) != null }
        val saved = parcelPrefs.loadParcel()!!.selectedCountriesData
        assertEquals("PL 00-590 UA 01001", "${saved.countryFromCode} ${saved.countryFromZip} ${saved.countryToCode} ${saved.countryToZip}")
        // The typed "2" is stored as a decimal string, so the check expects "2.0".
        assertEquals("2.0", parcelPrefs.loadParcel()!!.dimens.totalWeight)
    }
}
