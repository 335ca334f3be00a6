package com.elmelix.meestsettings

import address.ui.UserAddressesViewModel
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressViewModel
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle
import start.tap

/** Sender address: an address saved in account settings reaches the backend and comes first in the saved addresses. */
class SavedAddressesTest : AppTest() {

    @Test
    fun aSavedAddressIsListed() {
        val activity = openAccountSettings()
        val details = activity.openSection { tvMyAddressEdit }
        with(details.binding.tabs) {
            settle { ifvStreet.inputText == "Marszałkowska" }
            ifvStreet.setInputText("Piękna")
            ifvBuilding.setInputText("20")
            ifvApartment.setInputText("5")
            ifvPostCode.setInputText("00-950")
            settle { details.viewModel.passwordChanged.value == true && btnSave.isEnabled }
            tapLater()
            btnSave.tap()
        }
        activity.screen<AccountSettingsFragment>()
        assertEquals("Piękna", profile()["address"].asJsonObject["street"].asString)

        // The saved addresses (UserAddressesFragment; no screen opens it in the code)
        val viewModel = get<UserAddressesViewModel>()
        settle { viewModel.addresses.value.isNotEmpty() }
        val address = viewModel.addresses.value.first()
        assertEquals("Piękna 20/5", address.addressLine1)
        assertEquals("Warsaw, Mazowieckie, 00-950", address.addressLine2)
    }

    @Test
    fun aFilledNewAddressFormPassesItsCheck() {
        // The new address form (AddNewAddressFragment; no screen opens it either) checks the fields it sets
        val form = get<AddNewAddressViewModel>()
        with(form) {
            setAddressName("Home"); setCountry("Poland"); setProvinceState("Mazowieckie"); setCity("Warsaw")
            setZipCode("00-950"); setStreet("Piękna"); setBuilding("20"); setApartment("5")
        }
        settle(5_000) { form.showSuccessEvent.value == true }
    }
}
