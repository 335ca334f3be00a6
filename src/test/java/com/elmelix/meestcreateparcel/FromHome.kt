package com.elmelix.meestcreateparcel

import androidx.fragment.app.Fragment
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meesthome.homeTab
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.started
import start.AppTest
import start.settle
import start.tap

/** Signed in, home's create button tapped: the wizard it starts, on its route step. */
fun AppTest.wizardFromHome(): CreateParcelActivity {
    val home = homeTab().requireActivity() as HomeActivity
    home.binding.btnCreateParcel.tap()
    return open(started(home))
}

/**
 * The route step filled as a user does (both countries picked from their lists, each zip found by its search,
 * 20 cm sides and 2 kg), then its Next: the options step, once its offers are loaded.
 */
fun CreateParcelActivity.fillRoute(from: String, fromZip: String, to: String, toZip: String): DeliveryOptionsFragment {
    val step = supportFragmentManager.findFragmentByTag(NavigationStep.COUNTRY_AND_SIZE.apiName) as ParcelRoutFragment
    settle { step.viewModel.countriesListLd.value != null }
    with(step.binding) {
        step.pick(sfCountryFrom, from)
        step.dialog<SearchPlaceDialog>(sfZipCodeFrom, "tag2").choose(fromZip)
        settle { sfZipCodeFrom.getText() == fromZip }
        step.pick(sfCountryTo, to)
        step.dialog<SearchPlaceDialog>(sfZipCodeTo, "tag2").choose(toZip)
        settle { sfZipCodeTo.getText() == toZip }
        ifvLength.inputText = "20"; ifvWidth.inputText = "20"; ifvHeight.inputText = "20"; ifvWeight.inputText = "2"
        // The route's limits, which Next checks the sizes against, have come.
        settle { step.viewModel.deliveryLimitsFlow.value != null }
        idle()
        contentBlock.btnNext.tap()
    }
    var options: DeliveryOptionsFragment? = null
    settle {
        options = supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName) as DeliveryOptionsFragment?
        options?.view != null && options!!.deliveryOptionsViewModel.milesItemsFlow.value != null
    }
    idle()
    return options!!
}

/** Picks [name] from the country list that [field] opens. */
private fun Fragment.pick(field: SelectableField, name: String) {
    val list = dialog<SelectionDataDialog>(field, "tag1")
    settle { list.rows().any { it.second == name } }
    list.rows().first { it.second == name }.first.tap()
    settle { field.getText() == name }
}
