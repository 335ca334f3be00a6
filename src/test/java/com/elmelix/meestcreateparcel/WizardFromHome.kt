package com.elmelix.meestcreateparcel

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meesthome.homeTab
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.started
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import start.tap

/**
 * Signed in, home's create button tapped, and the route step filled as a user does (Poland 00-590 to Ukraine 01001,
 * 20 × 20 × 20 cm, 2 kg), then the air middle mile, its offer and the wizard's Next: the sender's step.
 */
fun AppTest.senderStepFromHome(): SenderDetailsFragment {
    val home = homeTab().requireActivity() as HomeActivity
    home.binding.btnCreateParcel.tap()
    val wizard = open<CreateParcelActivity>(started(home))
    val route = wizard.supportFragmentManager.findFragmentByTag(NavigationStep.COUNTRY_AND_SIZE.apiName) as ParcelRoutFragment
    settle { route.viewModel.countriesListLd.value != null }
    with(route.binding) {
        val senders = route.dialog<SelectionDataDialog>(sfCountryFrom, "tag1")
        settle { senders.rows().any { it.second == "Poland" } }
        senders.rows().first { it.second == "Poland" }.first.tap()
        route.dialog<SearchPlaceDialog>(sfZipCodeFrom, "tag2").choose("00-590")
        val destinations = route.dialog<SelectionDataDialog>(sfCountryTo, "tag1")
        settle { destinations.rows().any { it.second == "Ukraine" } }
        destinations.rows().first { it.second == "Ukraine" }.first.tap()
        route.dialog<SearchPlaceDialog>(sfZipCodeTo, "tag2").choose("01001")
        ifvLength.inputText = "20"; ifvWidth.inputText = "20"; ifvHeight.inputText = "20"; ifvWeight.inputText = "2"
        idle()
        contentBlock.btnNext.tap()
    }
    settle { wizard.supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName)?.view != null }
    val options = wizard.supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName) as DeliveryOptionsFragment
    val miles = options.binding.rvMiddleMiles
    settle { miles.shownRows { "" }.size > 1 }
    idle()
    miles.rowAt(options.middleMilesAdapter.value.currentList.indexOfFirst { (it as? MiddleMileListItem.Item)?.data?.mileType == MiddleMile.AIR.typeCode }).tap()
    val offers = options.binding.rvDeliveryOptions
    settle { offers.isShown && offers.shownRows { "" }.size > 1 }
    idle()
    offers.rowAt(1).tap()
    idle()
    wizard.binding.contentBlock.btnNext.tap()
    val step = wizard.stepShown<SenderDetailsFragment>()
    settle { step.viewModel.stateNameFlow.value != null }
    return step
}

/** The wizard's step of type [F], once it shows. */
inline fun <reified F : Fragment> FragmentActivity.stepShown(): F {
    settle { supportFragmentManager.fragments.any { it is F && it.isResumed } }
    return supportFragmentManager.fragments.first { it is F && it.isResumed } as F
}

/** The point chooser that [from] started (a step's Select), opened as the system would. */
fun AppTest.chooserFrom(from: Activity): ChoosePudoFragment {
    settle { shadowOf(from).peekNextStartedActivity() != null }
    return open<PudoDataActivity>(nextStarted(from)!!).supportFragmentManager.findFragmentById(R.id.pudoDataFragment)!!
        .childFragmentManager.fragments.single() as ChoosePudoFragment
}

/** Taps the choose button of the point at [position] in the chooser's list; returns once the chooser closed. */
fun ChoosePudoFragment.choosePoint(position: Int = 0) {
    val list = viewBinding.parcelPrice.rvPudo
    settle { (list.adapter?.itemCount ?: 0) > position }
    list.rowAt(position).findViewById<View>(R.id.btnChoosePudo).tap()
    settle { requireActivity().isFinishing }
}
