/*
 * Extension functions expose screen and use case properties under getter and setter names, so
 * callers written against those names read and write the same fields. Each one forwards to a
 * single property. getSelectedCardIndex counts only option cards: with items [header, cardA,
 * cardB] and cardB selected, it returns 1. A selection absent from the cards, or a null list,
 * gives 0. The two wrappers at the end call the constructor or member by named arguments, so they
 * do not resolve back to themselves.
 */
package app.createparcel.handlers

import address.autocomplete.AddressAutocompleteUseCase
import app.deliveryoptions.DeliveryOptionsViewModel
import app.deliveryoptions.DeliveryOptionsViewModelAction
import app.lastmile.ui.LastMileListFragment
import com.elmelix.meestcore.domain.model.googleAutocomplete.AddressAutocompleteTransitionModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragment
import core.network.SelectDeliveryOptionUseCase

// MultiActionCallback calls the screens' Kotlin properties in their Java getter/setter form
// (getViewModel(), setCardList(..)): these hand each call to the property.

internal fun ReceiverDetailsFragment.getIsSetupDone() = isSetupDone
internal fun ReceiverDetailsFragment.getBinding() = binding
internal fun ReceiverDetailsFragment.getViewModel() = viewModel
internal fun SenderDetailsFragment.getBinding() = binding
internal fun SenderDetailsFragment.getViewModel() = viewModel
internal fun LeaveFeedbackFragment.getViewModel() = viewModel

internal fun ReceiverDetailsViewModel.getPhoneNumberEvents() = phoneNumberEvents

/** The autocomplete use case held in the property of that name, called as a getter. */
internal operator fun AddressAutocompleteUseCase.invoke(): AddressAutocompleteUseCase = this
/**
 * With the invoke operator, a caller can write useCase().setTransitionModel(m), which sets
 * transitionModel on that same use case.
 */
internal fun AddressAutocompleteUseCase.setTransitionModel(model: AddressAutocompleteTransitionModel?) {
    transitionModel = model
}

/** The mile sheet closes. */
internal fun LastMileListFragment.hideBottomSheet() = dismiss()

internal fun DeliveryOptionsViewModel.getSelectedDeliveryOptionCard() = selectedDeliveryOptionCard
internal fun DeliveryOptionsViewModel.getUpdateDeliveryCarUseCase() = updateDeliveryCarUseCase
internal fun DeliveryOptionsViewModel.getMilesItemsFlow() = milesItemsFlow

/** The selected card's place among the option cards of the list (0 when it is not there). */
internal fun DeliveryOptionsViewModel.getSelectedCardIndex(): Int =
    milesItemsFlow.value?.filterIsInstance<DeliveryMiles.DeliveryOptionCardUi>()
        ?.indexOf(selectedDeliveryOptionCard)?.takeIf { it >= 0 } ?: 0

internal fun SelectDeliveryOptionUseCase.setDeliveryOptionCard(card: DeliveryMiles.DeliveryOptionCardUi?) {
    deliveryOptionCard = card
}
internal fun SelectDeliveryOptionUseCase.setDeliveryMiles(miles: DeliveryMiles?) {
    deliveryMiles = miles
}
/**
 * The cast is unchecked, so the elements are not checked here and a list holding other types is
 * stored as it is.
 */
@Suppress("UNCHECKED_CAST")
internal fun SelectDeliveryOptionUseCase.setCardList(list: MutableList<*>?) {
    cardList = list as MutableList<DeliveryMiles.DeliveryOptionCardUi>?
}
/**
 * The index is stored without a range check. A value from getSelectedCardIndex is always 0 or
 * greater.
 */
internal fun SelectDeliveryOptionUseCase.setCardIndex(index: Int) {
    cardIndex = index
}

/** The options step's result handler, built with the argument names the callback uses. */
internal fun DeliveryOptionsViewModelAction(vModel: DeliveryOptionsViewModel, actionId: Int) =
    DeliveryOptionsViewModelAction(viewModel = vModel, id = actionId)

internal fun ChoosePudoViewModel.getCameraPosition() = cameraPosition

/** The picker's phone (E.164 number and typed text) and its country's ISO code, by the names MultiActionCallback 3 passes. */
internal fun ReceiverDetailsViewModel.updatePhoneNumber(phone: Pair<String?, String?>, isoCode: String) =
    updatePhoneNumber(phoneAndIsoCode = phone, numberCode = isoCode)
