/*
 * Walks the parcel wizard through its real screens, from the home tab's create button to a chosen
 * step, so tests can start deep in the flow. The helpers chain: wizardFromHome starts the wizard,
 * fillRoute completes the route step and returns the options fragment, and chooseMiddleMile and
 * chooseMile pick offers on it. senderStepFromHome combines these, and receiverStepFromHome and
 * courierReceiverStepFromHome go on through the sender step (and for a point, the phone check).
 * Each helper waits for the view or view-model state it needs before acting, and most end with
 * idle, so the next one can use the returned fragment at once. The point chooser runs as its own
 * activity, which chooserFrom builds from the intent the step started.
 */
package com.elmelix.meestcreateparcel

import android.app.Activity
import app.lastmile.ui.LastMileListFragment
import deliveryOptions.FirstMileViewHolder
import deliveryOptions.MileOptionViewHolder
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meesthome.homeTab
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.started
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import start.tap
import stubs.backend.StubBackend

/** Signed in, home's create button tapped: the wizard it starts, on its route step. */
fun AppTest.wizardFromHome(): CreateParcelActivity {
    // The cast fails unless the home tab's activity is a HomeActivity.
    val home = homeTab().requireActivity() as HomeActivity
    home.binding.btnCreateParcel.tap()
    // The activity the tap started is taken from home and opened; open's type is inferred from the
    // return type, CreateParcelActivity.
    return open(started(home))
}

/**
 * The route step filled as a user does (both countries picked from their lists, each zip found by its search,
 * [sides] in cm, length, width and height, and 2 kg), then its Next: the options step, once its offers are loaded.
 */
fun CreateParcelActivity.fillRoute(from: String, fromZip: String, to: String, toZip: String, sides: List<String> = listOf("20", "20", "20")): DeliveryOptionsFragment {
    // The route step is found under its navigation step's apiName tag; the cast fails if another
    // fragment holds that tag.
    val step = supportFragmentManager.findFragmentByTag(NavigationStep.COUNTRY_AND_SIZE.apiName) as ParcelRoutFragment
    // The country lists must be loaded before pick can find a row by name.
    settle { step.viewModel.countriesListLd.value != null }
    with(step.binding) {
        step.pick(sfCountryFrom, from)
        // Both zip fields open a SearchPlaceDialog under "tag2", while country fields use "tag1".
        // Each zip is confirmed in its field before the next country is picked.
        step.dialog<SearchPlaceDialog>(sfZipCodeFrom, "tag2").choose(fromZip)
        settle { sfZipCodeFrom.getText() == fromZip }
        step.pick(sfCountryTo, to)
        step.dialog<SearchPlaceDialog>(sfZipCodeTo, "tag2").choose(toZip)
        settle { sfZipCodeTo.getText() == toZip }
        // sides is read by index 0 to 2, so it needs at least three entries. The weight is always
        // "2".
        ifvLength.inputText = sides[0]; ifvWidth.inputText = sides[1]; ifvHeight.inputText = sides[2]; ifvWeight.inputText = "2"
        // The route's limits, which Next checks the sizes against, have come.
        settle { step.viewModel.deliveryLimitsFlow.value != null }
        idle()
        contentBlock.btnNext.tap()
    }
    // This is a var because it is assigned inside settle's lambda and read after it.
    var options: DeliveryOptionsFragment? = null
    settle {
        // The nullable cast gives null while no options step exists, so the wait keeps polling.
        // Both the view and the miles list are required because chooseMiddleMile reads the binding
        // and the adapter.
        options = supportFragmentManager.findFragmentByTag(NavigationStep.DELIVERY_OPTIONS.apiName) as DeliveryOptionsFragment?
        options?.view != null && options!!.deliveryOptionsViewModel.milesItemsFlow.value != null
    }
    idle()
    // The non-null assertion holds because settle only returned once options had a view.
    return options!!
}

/** Picks [name] from the country list that [field] opens. */
private fun Fragment.pick(field: SelectableField, name: String) {
    val list = dialog<SelectionDataDialog>(field, "tag1")
    // Rows are pairs of a view and its text. The list may fill late, so the wait comes first, and
    // the tapped row must match name exactly.
    settle { list.rows().any { it.second == name } }
    list.rows().first { it.second == name }.first.tap()
    settle { field.getText() == name }
}

/** The row of the middle mile [mileType] tapped on the options step; returns once its offers show. */
fun DeliveryOptionsFragment.chooseMiddleMile(mileType: String) {
    val miles = binding.rvMiddleMiles
    // The label lambda returns "" because only the row count matters here.
    settle { miles.shownRows { "" }.size > 1 }
    idle()
    // The safe cast skips list entries that are not MiddleMileListItem.Item. The row index is the
    // first item whose mileType equals mileType.
    miles.rowAt(middleMilesAdapter.value.currentList.indexOfFirst { (it as? MiddleMileListItem.Item)?.data?.mileType == mileType }).tap()
    // The offers list must be shown with more than one row before an offer is tapped.
    settle { binding.rvDeliveryOptions.run { isShown && shownRows { "" }.size > 1 } }
    idle()
}

/**
 * On the offer at [position]: its first mile (or, with [lastMile], its last mile's arrow) tapped and the mile whose name
 * starts with [name] picked from the list it opens.
 */
fun DeliveryOptionsFragment.chooseMile(name: String, lastMile: Boolean = false, position: Int = 1) {
    // card is a lambda, so every use looks up the holder at position again. The cast needs that
    // position to hold a FirstMileViewHolder; the default is 1, the offer row senderStepFromHome
    // taps.
    val card = { (binding.rvDeliveryOptions.findViewHolderForAdapterPosition(position) as FirstMileViewHolder).binding }
    settle { binding.rvDeliveryOptions.shownRows { "" }; card().clFirstMileExpanded.isShown }
    (if (lastMile) card().ivSelectMileArrow else card().clFirstMileExpanded).tap()
    // Either list opens as a LastMileListFragment in the child manager under "tag2".
    settle { (childFragmentManager.findFragmentByTag("tag2") as LastMileListFragment?)?.view != null }
    val list = (childFragmentManager.findFragmentByTag("tag2") as LastMileListFragment).binding.rvLastMileList
    settle { list.shownRows { "" }.isNotEmpty() }
    // Row labels are read from each MileOptionViewHolder's name, and the first that starts with
    // name is tapped.
    list.shownRows { (list.getChildViewHolder(it) as MileOptionViewHolder).binding.name.text.toString() }
        .first { it.second.startsWith(name) }.first.tap()
    // The card must then show exactly name, so name has to be the whole shown title even though
    // the row match is only a prefix.
    settle { (if (lastMile) card().tvLastMileTitle else card().tvSenderService).text.toString() == name }
    idle()
}

/**
 * Signed in, home's create button tapped, and the route step filled as a user does (Poland 00-590 to Ukraine 01001),
 * then the air middle mile, its offer, its [firstMile] (null: the courier pick-up it comes with) and [lastMile] (null: the
 * courier delivery it comes with), and the wizard's Next: the sender's step.
 */
fun AppTest.senderStepFromHome(firstMile: String? = "Drop off at a parcel locker", lastMile: String? = "Pick up at a branch"): SenderDetailsFragment {
    val wizard = wizardFromHome()
    val options = wizard.fillRoute("Poland", "00-590", "Ukraine", "01001")
    options.chooseMiddleMile(MiddleMile.AIR.typeCode)
    // Offer row 1 is tapped, which is also chooseMile's default position.
    options.binding.rvDeliveryOptions.rowAt(1).tap()
    idle()
    // A null mile skips picking, leaving the courier option the offer comes with.
    firstMile?.let { options.chooseMile(it) }
    lastMile?.let { options.chooseMile(it, lastMile = true) }
    // Next is the wizard activity's button, not the options fragment's.
    wizard.binding.contentBlock.btnNext.tap()
    val step = wizard.stepShown<SenderDetailsFragment>()
    // The sender state must exist before callers read or fill the step.
    settle { step.viewModel.stateNameFlow.value != null }
    return step
}

/** The wizard's step of type [F], once it shows. */
inline fun <reified F : Fragment> FragmentActivity.stepShown(): F {
    // Only a resumed fragment counts, so a step of type F that is still in the manager but not on
    // screen is skipped.
    settle { supportFragmentManager.fragments.any { it is F && it.isResumed } }
    return supportFragmentManager.fragments.first { it is F && it.isResumed } as F
}

/** The point chooser that [from] started (a step's Select), opened as the system would. */
fun AppTest.chooserFrom(from: Activity): ChoosePudoFragment {
    // Waits until the step has started another activity.
    settle { shadowOf(from).peekNextStartedActivity() != null }
    // The chooser fragment must be the single child of the pudoDataFragment container; single()
    // throws on zero or several.
    return open<PudoDataActivity>(nextStarted(from)!!).supportFragmentManager.findFragmentById(R.id.pudoDataFragment)!!
        .childFragmentManager.fragments.single() as ChoosePudoFragment
}

/** Taps the choose button of the point at [position] in the chooser's list; returns once the chooser closed. */
fun ChoosePudoFragment.choosePoint(position: Int = 0) {
    val list = viewBinding.parcelPrice.rvPudo
    // A null adapter counts as 0 items. For example, position 1 needs an itemCount of at least 2.
    settle { (list.adapter?.itemCount ?: 0) > position }
    list.rowAt(position).findViewById<View>(R.id.btnChoosePudo).tap()
    // Choosing a point ends the chooser activity.
    settle { requireActivity().isFinishing }
}

/** From home's create button through the sender step (a point chosen, its phone checked with the code sent): the receiver's step. */
fun AppTest.receiverStepFromHome(): ReceiverDetailsFragment {
    val step = senderStepFromHome()
    val wizard = step.requireActivity()
    // The focus listener is called directly with false, which the step handles as the user leaving
    // the phone field.
    step.binding.zenveLio.parentEditText.run { setText("601234567"); onFocusChangeListener.onFocusChange(this, false) }
    idle()
    step.binding.deliveryTypeView.tap()
    chooserFrom(wizard).choosePoint()
    // Next is only tapped once the chosen point is on the sender state.
    settle { step.viewModel.stateNameFlow.value?.senderPudo != null }
    idle()
    step.binding.contentBlock.btnNext.tap()
    val check = wizard.stepShown<CreateParcelPhoneVerificationFragment>()
    // The code is looked up in the stub backend by the same number typed into the step.
    settle { StubBackend.lastSmsCode("601234567") != null }
    // The code is committed through the first code box's input connection, as a keyboard would
    // send it.
    check.binding.code.getChildAt(0).onCreateInputConnection(EditorInfo()).commitText(StubBackend.lastSmsCode("601234567"), 1)
    idle()
    check.binding.buttonLayout.btnNext.tap()
    return wizard.stepShown<ReceiverDetailsFragment>().also { idle() }
}

/** Types a courier sender into its step (anna@example.com, 501234567, Prosta 1 2, Warszawa, Mazowieckie 00-590). */
fun SenderDetailsFragment.typeCourierSender() = with(binding) {
    inputField.setInputText("anna@example.com")
    zenveLio.parentEditText.setText("501234567")
    // The same focus-loss call as in receiverStepFromHome completes the phone number.
    zenveLio.parentEditText.onFocusChangeListener.onFocusChange(zenveLio.parentEditText, false) // the user leaves the field
    courierDetails.binding.run {
        streetInput.setInputText("Prosta"); buildingInput.setInputText("1"); apartmentInput.setInputText("2")
        cityInput.setInputText("Warszawa"); provinceInput.setInputText("Mazowieckie"); zipInput.setInputText("00-590")
    }
    idle()
}

/** From home's create button, a courier pick-up with a courier delivery, the sender typed in and its Next: the receiver's courier step. */
fun AppTest.courierReceiverStepFromHome(): ReceiverDetailsFragment {
    // A null first mile keeps the offer's courier pick-up.
    val step = senderStepFromHome(firstMile = null, lastMile = "Courier delivery")
    step.typeCourierSender()
    step.binding.contentBlock.btnNext.tap()
    return step.requireActivity().stepShown<ReceiverDetailsFragment>().also { idle() }
}
