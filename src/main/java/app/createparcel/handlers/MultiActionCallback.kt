/*
 * Dispatches one of many UI callbacks, chosen by actionId, so one function object can stand in for
 * many lambdas: place search, phone pickers, goods and delivery options, feedback, summary
 * checkboxes, map camera and status-chip styling. Each branch casts firstArg, target and payload
 * to the types that branch expects, so pairing an actionId with objects of other types throws
 * ClassCastException. The branch then updates view models, views or use cases. No state is shared
 * between branches beyond what target and payload carry, and every branch returns Unit.
 */
package app.createparcel.handlers

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.PrireToBinding
import app.binding.ParcelReceiverBinding
import app.deliveryoptions.DeliveryOptionsViewModelAction
import app.drawable.DrawableShapeHolder
import databinding.FeedbackFormBinding
import app.fields.ParcelFieldReader
import app.lastmile.ui.LastMileListFragment
import app.presentation.base.BaseViewModel
import app.presentation.base.PlacesViewModel
import app.receiverdetails.ReceiverDetailsLambda
import app.summary.SummaryCheckboxView
import app.ui.util.show
import app.ui.util.visible
import ui.binding.AccountFormSectionBinding as TabPagerMediator
import app.phoneverification.PhoneVerificationScrollTask as TaskDispatcher
import usecase.ResultBuilder
import deliveryOptions.MiddleMileSelectionViewHolder
import goods.ui.GoodsViewHolder
import ui.binding.SmsConfirmationBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponents
import com.elmelix.meestcore.common.extensions.currentValue
import com.elmelix.meestcore.common.utils.viewUtils.DrawableShape
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.googleAutocomplete.AddressAutocompleteTransitionModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchPlaceDialogTransitionModel
import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView
import com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView.GoodsControlButtonView
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsFillActionModel
import com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes.SummaryConfirmCheckboxView
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.DestinationCountryDropHandler
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meesthome.domain.model.feedback.FeedbackCategoryDataUi
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusHistoryItemUI
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragment
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.yasserakbbach.phonenumberpicker.PhoneNumberPicker

/**
 * actionId is fixed per instance and target and payload are captured at creation, so one instance
 * can be invoked repeatedly with different first arguments.
 */
class MultiActionCallback(
    val actionId: Int,
    val target: Any?,
    val payload: Any?,
) : (Any?) -> Any? {
    /**
     * The expected type of firstArg depends on actionId, just as the types of target and payload
     * do.
     */
    override fun invoke(firstArg: Any?): Any? {
        when (actionId) {
            // Case 0 handles a place prediction picked in ParcelRoutFragment's search dialog.
            // Loading is shown first. With a non-empty placeId, details are fetched asynchronously
            // through PlaceDetailsCallback and ParcelRoutActionCallback, and this branch does not
            // hide loading. Otherwise the typed text is used directly as a zip code and loading is
            // hidden here.
            0 -> {
                val prediction = firstArg as SearchPlaceUI
                val vm = (target as ParcelRoutFragment).getViewModel()
                val dialogType = payload as DialogType
                vm.showLoading()
                if (prediction.placeId.isNotEmpty()) {
                    val placeId = prediction.placeId
                    val fullText = prediction.fullText
                    vm.fetchPlaceDetails(
                        placeId = placeId,
                        onSuccess = PlaceDetailsCallback(dialogType, vm, fullText, 0),
                        onError = ParcelRoutActionCallback(vm, 1),
                    )
                } else {
                    // Only TYPE_ZIP_CODE_FROM writes the origin fields; any other dialog type
                    // writes the destination fields. In both cases the matching city search value
                    // is reset to null alongside the new zip.
                    when (dialogType) {
                        DialogType.TYPE_ZIP_CODE_FROM -> {
                            vm.zipCodeFromFlow.setValue(prediction.fullText)
                            vm.cityFromSearchFlow.value = null
                        }
                        else -> {
                            vm.zipCodeToFlow.setValue(prediction.fullText)
                            vm.cityToSearchFlow.value = null
                        }
                    }
                    vm.hideLoading()
                }
                return Unit
            }
            // Case 1 only configures the ResultBuilder, installing DestinationCountryDropHandler
            // for the chosen country as its success block; nothing is run here.
            1 -> {
                val b = firstArg as ResultBuilder<Unit>
                val vm = target as ParcelRoutViewModel
                val country = payload as DestinationCountryUI
                b.onSuccessBlock = DestinationCountryDropHandler(vm, country)
                return Unit
            }
            // Case 2 forwards the filled goods params to the view holder's callback, then enables
            // the control button only when isValidData is true, so the button state follows each
            // edit.
            2 -> {
                val goodsItemWithAction = firstArg as GoodsFillActionModel
                val vh = target as GoodsViewHolder
                vh.goodsFilledCallback.invoke(goodsItemWithAction.params)
                val holder = (payload as app.binding.ItemGoodsBinding).c as GoodsControlButtonView
                holder.setEnableButtonFlag(goodsItemWithAction.isValidData)
                return Unit
            }
            // Case 3 reacts to phone validation in ReceiverDetailsFragment, and events arriving
            // before setup is done are dropped. An error switches to the error background and
            // divider and shows the error text. A valid number restores the normal styling and
            // pushes the phone data and country value to the view model.
            3 -> {
                val hasError = firstArg as Boolean
                val fragment = target as ReceiverDetailsFragment
                if (!fragment.getIsSetupDone()) return Unit
                val zenveLio = payload as PhoneNumberPicker
                if (hasError) {
                    zenveLio.setCustomBackground(R.drawable.receiver_picker_error_background)
                    zenveLio.setDividerColor(R.color.color_error)
                    // getBinding() is asserted non-null, so this path throws if the fragment has
                    // no binding.
                    val binding = fragment.getBinding()!! as ParcelReceiverBinding
                    binding.tvPhoneErrorMessage.show()
                } else {
                    zenveLio.setCustomBackground(R.drawable.receiver_picker_background)
                    zenveLio.setDividerColor(R.color.separator_color)
                    fragment.getViewModel().updatePhoneNumber(
                        phone = zenveLio.getPhoneData(),
                        isoCode = zenveLio.getSelectedCountry().a()
                    )
                }
                return Unit
            }
            // Case 4 turns Places AddressComponents into an autocomplete transition model and runs
            // the use case. A null components argument skips everything.
            4 -> {
                val components1 = firstArg as AddressComponents?
                components1?.let { components ->
                    val vm = target as ReceiverDetailsViewModel
                    val transitionUseCase = vm.getAutocompleteAddressModelUseCase()

                    // The current ParcelCreationEntity is read from getPhoneNumberEvents(); if it
                    // or its stateDataEntity is null, the state input type keeps the INPUT_SELECT
                    // default.
                    val values = vm.getPhoneNumberEvents().currentValue as ParcelCreationEntity?
                    val parcelCreationEntity = if (values != null) {
                        values
                    } else {
                        null
                    }
                    val stateTransitions = if (parcelCreationEntity != null) {
                        parcelCreationEntity.stateDataEntity
                    } else {
                        null
                    }
                    val inputType = if (stateTransitions != null) {
                        stateTransitions.stateToInputType
                    } else {
                        null
                    }
                    // The fallback order is stateToInputType when present, else INPUT_SELECT's
                    // apiCode. For example, an entity whose stateToInputType is null yields
                    // INPUT_SELECT.
                    var stateInputType = ViewRulesType.INPUT_SELECT.apiCode
                    if (parcelCreationEntity != null && stateTransitions != null) {
                        stateInputType = inputType ?: stateInputType
                    }
                    // The entity is read again to build the states list; a missing entity, state
                    // data or list leaves the list empty.
                    var statesList: List<StateTransitionModel> = emptyList()
                    val values2 = vm.getPhoneNumberEvents().currentValue as ParcelCreationEntity?
                    val stateDataEntity = if (values2 != null) {
                        values2
                    } else {
                        null
                    }
                    val stateTransitions2 = if (stateDataEntity != null) {
                        stateDataEntity.stateDataEntity
                    } else {
                        null
                    }
                    val statesToState = if (stateTransitions2 != null) {
                        stateTransitions2.statesToList
                    } else {
                        null
                    }

                    if (statesToState != null) {
                        // Each state is copied, in order, into a StateTransitionModel with its
                        // name and codes.
                        statesList = statesToState.map { stateUI ->
                            StateTransitionModel(
                                stateUI.stateName,
                                stateUI.stateCodes
                            )
                        }
                    }

                    // payload must be a String; it becomes the first field of the transition
                    // model.
                    transitionUseCase.setTransitionModel(
                        AddressAutocompleteTransitionModel.SenderReceiverTransitionModel(
                            payload as String,
                            components,
                            stateInputType,
                            statesList,
                        )
                    )
                    // ReceiverDetailsLambda with variant 3 is handed to execute as the callback
                    // for this run.
                    transitionUseCase.execute(
                        ReceiverDetailsLambda(vm, 3),
                    )
                }
                return Unit
            }
            // Case 5 handles a last-mile option chosen in the bottom sheet, which is closed first.
            // If a delivery option card is selected, the update use case gets the card, the chosen
            // miles, a mutable copy of the current miles list and the selected index, then runs
            // with DeliveryOptionsViewModelAction 11. With no selected card, nothing is updated.
            5 -> {
                val miles1 = firstArg as DeliveryMiles
                val fragment = target as LastMileListFragment
                fragment.hideBottomSheet()

                val viewModel = (payload as DeliveryOptionsFragment).getDeliveryOptionsViewModel()
                viewModel.getSelectedDeliveryOptionCard()?.let { card ->
                    viewModel.getUpdateDeliveryCarUseCase().apply {
                        setDeliveryOptionCard(card)
                        setDeliveryMiles(miles1)
                        // currentValue is cast to a nullable list, so a null value passes null as
                        // the card list rather than an empty list.
                        val values = viewModel.getMilesItemsFlow().currentValue as List<*>?
                        setCardList(values?.toMutableList())
                        setCardIndex(viewModel.getSelectedCardIndex())
                        execute(
                            DeliveryOptionsViewModelAction(
                                vModel = viewModel,
                                actionId = 11,
                            ),
                        )
                    }
                }
                return Unit
            }
            // Case 6: when the SMS code is valid, TaskDispatcher 8 is posted on the binding's
            // root, so it runs later from the main thread's message queue instead of inside this
            // callback. Invalid input does nothing.
            6 -> {
                val isValid = firstArg as Boolean
                if (isValid) {
                    val binding = target as SmsConfirmationBinding
                    binding.root.post(TaskDispatcher(8, binding, payload as PhoneVerificationFragment))
                }
                return Unit
            }
            // Case 7 handles a tab tapped in the middle-mile header. position indexes tabsList, so
            // an out-of-range position throws IndexOutOfBoundsException. The selected tab and its
            // position go to onMiddleMileSelected.
            7 -> {
                val position = firstArg as Int
                val ctx = target as MiddleMileSelectionViewHolder
                val lambda = ctx.onMiddleMileSelected
                val tab = payload as DeliveryMiles.HeaderMileUi
                lambda.invoke(tab.tabsList[position], position)
                return Unit
            }
            // Case 8 destructures a (phone, iso) pair into the account settings view model, and
            // both values must be Strings. The country dialing code comes from the picker in the
            // payload binding, not from the pair.
            8 -> {
                val (phone, iso) = firstArg as Pair<*, *>
                val currentFragment = target as AccountSettingsDetailsFragment
                currentFragment.getViewModel().phoneNumberState.value = phone as String
                currentFragment.getViewModel().isoCodeState.value = iso as String
                currentFragment.getViewModel().countryNumberCodeState.value =
                    (payload as TabPagerMediator)
                        .zenveLio.getCountryNumberCode()
                return Unit
            }
            // Case 9 applies the same error and valid styling as case 3, but for
            // SenderDetailsFragment and without a setup check. On a valid number, senderPhoneState
            // is set only when the first pair element is non-null; phoneFlow and phoneCodeFlow are
            // always written.
            9 -> {
                val hasError = firstArg as Boolean
                val zenveLio = target as CustomZenveLio
                val fragment = payload as SenderDetailsFragment
                if (hasError) {
                    zenveLio.setCustomBackground(R.drawable.receiver_picker_error_background)
                    zenveLio.setDividerColor(R.color.color_error)
                    val binding2 = fragment.getBinding()!!
                    (binding2 as PrireToBinding).tvPhoneErrorMessage.show()
                } else {
                    zenveLio.setCustomBackground(R.drawable.receiver_picker_background)
                    zenveLio.setDividerColor(R.color.separator_color)
                    val vm = fragment.getViewModel()
                    val phoneData = zenveLio.getPhoneData()
                    val numberCode = zenveLio.getSelectedCountry().a()
                    (phoneData.first as String?)?.let { vm.senderPhoneState.value = it }
                    vm.phoneFlow.value = phoneData.second
                    vm.phoneCodeFlow.value = numberCode
                }
                return Unit
            }
            // Case 10 runs the target lambda first. It then passes the exception to
            // BaseViewModel.handleError unless it is an ApiException with NETWORK_ERROR status.
            // For example, a NETWORK_ERROR ApiException only runs target, while an ApiException
            // with any other status runs target and is reported.
            10 -> {
                val exception = firstArg as Exception
                (target as () -> Unit).invoke()
                if (exception !is ApiException || exception.statusCode != CommonStatusCodes.NETWORK_ERROR) {
                    BaseViewModel.handleError(payload as PlacesViewModel, exception)
                }
                return Unit
            }
            // Case 11 forwards typed text from a dynamic input field, together with the field id
            // and validationRegex, to the view's listener. When no listener is set, the text is
            // dropped.
            11 -> {
                val text = firstArg as String
                val view = target as DynamicFieldReceiverInfoView
                view.onInputFieldTextChangeListener?.invoke(
                    (payload as DynamicField.InputText).id,
                    text,
                    (payload as DynamicField.InputText).validationRegex,
                )
                return Unit
            }
            // Case 12: each query replaces the SearchPlaceModel in the dialog's flow, carrying the
            // country code and the inverse of shouldShowZip. For example, shouldShowZip true gives
            // false as the third argument.
            12 -> {
                val query = firstArg as String
                val dialog = target as SearchPlaceDialog
                val viewModel = dialog.getViewModel()
                val countryCode = (payload as SearchPlaceDialogTransitionModel).countryCode
                viewModel.getSearchQueryFlow().value = SearchPlaceModel(
                    query,
                    countryCode,
                    (payload as SearchPlaceDialogTransitionModel)
                        .shouldShowZip.not(),
                )
                return Unit
            }
            // Case 13 stores the chosen category's apiKey in the feedback view model, shows the
            // category content in its field and makes the parcel chooser visible.
            13 -> {
                val selectedCategory = firstArg as FeedbackCategoryDataUi
                val fragment = target as LeaveFeedbackFragment
                fragment.getViewModel().categoryState.value = selectedCategory.apiKey
                val outerBinding = payload as FeedbackFormBinding
                outerBinding.sfChooseCategory.setContent(selectedCategory.content, true)
                outerBinding.sfChooseParcel.visible()
                return Unit
            }
            // Case 14 keeps the summary checkboxes consistent. Each SummaryCheckboxView carries
            // its DynamicCheckbox under tag_checkbox_container, and the select-all box is
            // recognised by INPUT_CHECKBOX_SELECT_ALL. Views without that tag are never treated as
            // select-all and are never changed by either branch.
            14 -> {
                val isChecked = firstArg as Boolean
                val container = target as DynamicCheckbox
                val summary = payload as SummaryConfirmCheckboxView
                if (container.checkboxType != ViewRulesType.INPUT_CHECKBOX_SELECT_ALL.apiCode) {
                    // A single checkbox changed: sync the "select all" checkbox with the others
                    val childCount = summary.getChildCount()
                    // The first pass stops at the first unchecked regular checkbox. For example,
                    // with three regular boxes and the second unchecked, isAllChecked becomes
                    // false on the second iteration; with no regular boxes it stays true.
                    var i = 0
                    var isAllChecked = true
                    while (i < childCount) {
                        val childAt = summary.getChildAt(i)
                        if (childAt is SummaryCheckboxView) {
                            val childContainer = childAt.getTag(R.id.tag_checkbox_container) as? DynamicCheckbox
                            if (childContainer != null &&
                                childContainer.checkboxType != ViewRulesType.INPUT_CHECKBOX_SELECT_ALL.apiCode &&
                                !childAt.binding.checkBox.isChecked
                            ) {
                                isAllChecked = false
                                break
                            }
                        }
                        i++
                    }
                    // The second pass collects every checkbox view so the first select-all view
                    // among them can be found; only that first one is updated.
                    val list = mutableListOf<SummaryCheckboxView>()
                    i = 0
                    val count = summary.getChildCount()
                    while (i < count) {
                        val view = summary.getChildAt(i)
                        if (view is SummaryCheckboxView) {
                            list.add(view)
                        }
                        i++
                    }

                    var selectAllView: SummaryCheckboxView? = null
                    for (item in list) {
                        val cBox = item.getTag(R.id.tag_checkbox_container) as? DynamicCheckbox
                        if (cBox?.checkboxType == ViewRulesType.INPUT_CHECKBOX_SELECT_ALL.apiCode) {
                            selectAllView = item
                            break
                        }
                    }
                    if (selectAllView != null) {
                        // Select-all ends up checked only when no regular checkbox is unchecked.
                        ParcelFieldReader.applyChecked(selectAllView, isAllChecked)
                    }
                } else {
                    // "Select all" changed: apply its state to every other checkbox
                    val count = summary.getChildCount()
                    // The select-all view itself is skipped, so its own state is not reapplied to
                    // it.
                    var i = 0
                    while (i < count) {
                        val childAt = summary.getChildAt(i)
                        if (childAt is SummaryCheckboxView) {
                            val childContainer = childAt.getTag(R.id.tag_checkbox_container) as? DynamicCheckbox
                            if (childContainer != null &&
                                childContainer.checkboxType != ViewRulesType.INPUT_CHECKBOX_SELECT_ALL.apiCode
                            ) {
                                ParcelFieldReader.applyChecked(childAt, isChecked)
                            }
                        }
                        i++
                    }
                }
                return Unit
            }
            // Case 15 passes the picker's pair to the callback held in payload; while
            // ignoreChanges is true, every pair is dropped.
            15 -> {
                val pair = firstArg as Pair<*, *>
                val picker = target as CustomZenveLio
                if (picker.ignoreChanges) return Unit
                val callback = payload as (Any?) -> Any?
                callback.invoke(pair)
                return Unit
            }
            // Case 16 makes sure the PUDO map has a camera before loading the list. An existing
            // camera is kept if its latitude, or failing that its longitude, is non-zero; a null
            // target also counts, since null is not equal to 0.0. Otherwise the camera is centred
            // on the location at zoom 10 with zero tilt and bearing, stored with the location, and
            // then the list is loaded. For example, no camera, or a camera at (0.0, 0.0), falls
            // through to the new position.
            16 -> {
                val location = firstArg as MeestLocationModel
                val vm = target as ChoosePudoViewModel
                val entity = payload as ParcelCreationEntity

                val cameraPosition = vm.getCameraPosition()
                if (cameraPosition != null) {
                    val cameraLat = cameraPosition.target?.latitude
                    if (cameraLat != 0.0) {
                        vm.loadPudoList(entity)
                        return Unit
                    }
                    val cameraLng = vm.getCameraPosition()?.target?.longitude
                    if (cameraLng != 0.0) {
                        vm.loadPudoList(entity)
                        return Unit
                    }
                }
                val cameraUpdate = CameraPosition(
                    LatLng(location.latitude, location.longitude),
                    10.0f, 0.0f, 0.0f
                )
                vm.setCameraPosition(cameraUpdate, location)
                vm.loadPudoList(entity)
                return Unit
            }
            else -> {
                val drawable = firstArg as DrawableShapeHolder
                drawable.shape = DrawableShape.RECTANGLE
                drawable.cornerRadius = 24
                val statusText = target as TextView
                val tag = payload as ParcelStatusHistoryItemUI
                drawable.fillColor = ContextCompat.getColor(
                    statusText.context,
                    tag.parcelHistoryTag.statusCardColorId
                )
                drawable.strokeWidth = 1
                drawable.strokeColor = ContextCompat.getColor(
                    statusText.context,
                    tag.parcelHistoryTag.strokeColorId
                )
                return Unit
            }
        }
    }
}
