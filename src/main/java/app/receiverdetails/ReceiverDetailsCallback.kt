/*
 * Routes values from the receiver-details screen's view model, dialogs and use cases to its views
 * and to the activity view model. Each ReceiverDetailsCallback is built with a fragment and a
 * fixed selector. Its invoke casts the single argument to the type that selector expects, then
 * updates bindings, flows or navigation. Some branches open dialogs or start use cases and hand
 * them fresh instances with other selectors, or ReceiverDetailsLambda, MultiActionCallback and
 * handler objects, so results come back through the same kind of dispatch. Branches that touch
 * views read the fragment binding and need it to be non-null.
 */
package app.receiverdetails

import android.content.Intent
import android.view.View
import app.binding.ParcelReceiverBinding
import app.createparcel.handlers.MultiActionCallback
import navigation.ActivityNavigator
import searchdialog.SearchPlaceDialogFactory
import app.receiverdetails.ReceiverDetailsLambda as ReceiverDetailsViewModelCallback
import app.receiverdetails.ReceiverSelectionHandler as ReceiverDetailsSelectionCallback
import app.receiverdetails.ReceiverDetailsSubmitAction as ReceiverDetailsClickCallback
import app.receiverdetails.ReceiverValidationHandler as ReceiverDetailsDialogCallback
import app.receiverdetails.ReceiverFieldUpdateHandler as ReceiverDetailsFieldCallback
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog as ServiceFactory
import app.ui.util.ViewUtils
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.dynamicFields.UpdateFieldModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.BaseAutocompleteAddressModelUi
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverDynamicFieldsData
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverUI
import com.elmelix.meestcreateparcel.domain.model.sender.PhoneDataModel
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.customView.dynamicField.DynamicFieldReceiverInfoView
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import createparcel.callbacks.ParcelCreateViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Works as a one-argument lambda keyed by selector. Selectors 0 to 28 and 30 have their own
 * branches, and any other value, including the 29 given to the street dialog's onClear, runs the
 * else branch. A p1 of a type other than the one the branch casts to throws ClassCastException.
 */
class ReceiverDetailsCallback(
    private val fragment: ReceiverDetailsFragment,
    private val selector: Int
) : Function1<Any?, Unit> {

    /**
     * Casts the fragment's binding to ParcelReceiverBinding; the !! throws NullPointerException
     * when the binding is null, so every view-touching branch needs a live binding.
     */
    private fun getBinding(): ParcelReceiverBinding = this.fragment.binding!! as ParcelReceiverBinding

    override fun invoke(p1: Any?): Unit {
        when (this.selector) {
            0 -> {
                val email = p1 as String
                this.fragment.viewModel.phoneAndIsoCodeFlow.value = email
            }
            1 -> {
                // Opens the street search dialog with an empty first argument and the given
                // nullable string. Its three results come back as selectors 27 (place picked), 28
                // (street typed) and 29 (cleared, handled by else).
                val dialog = SearchPlaceDialogFactory.newInstance("", DialogType.TYPE_STREET, p1 as String?)
                dialog.onPlaceSelected = ReceiverDetailsCallback(this.fragment, 27)
                dialog.onStreetEntered = ReceiverDetailsCallback(this.fragment, 28)
                dialog.onClear = ReceiverDetailsCallback(this.fragment, 29)
                dialog.show(this.fragment.childFragmentManager, "tag1")
            }
            2 -> {
                val deliveryData = p1 as DeliveryDetailsDataUI
                this.getBinding().courierDeliveryDetailsView.setCourierDeliveryDetailsData(deliveryData)
            }
            3 -> {
                val nextNavigation = p1 as NextNavigationUI?
                this.fragment.isSetupDone = false
                // isSetupDone is reset and the activity is prepared before the step is pushed.
                // pushStep gets nextNavigation with !!, so a null value throws only after those
                // two steps have already run.
                ActivityNavigator.prepareForNavigation(this.fragment.requireActivity())
                this.fragment.activityViewModel.pushStep(nextNavigation!!)
            }
            4 -> {
                val pudo = p1 as PudoUI
                this.getBinding().deliveryTypeView.setupPudoInfo(pudo)
            }
            5 -> {
                val priceEntity = p1 as PriceEntity
                this.getBinding().priceView.setPriceData(priceEntity)
            }
            6 -> {
                val source = p1 as Pair<*, *>
                val activityViewModel = this.fragment.activityViewModel
                // The pair's first must be a String and its second a String or null. A new typed
                // Pair is built and sent with postValue, which LiveData delivers later on the main
                // thread.
                val countryCode = source.first as String
                val number = source.second as String?
                activityViewModel.receiverPickEvent.postValue(Pair(countryCode, number))
            }
            7 -> {
                val updatedReceiver = p1 as ReceiverUI
                val receiverInfo = this.getBinding().receiverInfo
                val fieldsData = updatedReceiver.dynamicFieldsData
                // Each dynamic field is matched to its view by a tag equal to the field name;
                // fields with a null name or no tagged view are skipped.
                for (data in fieldsData) {
                    val fieldId = data.name ?: continue
                    val view = receiverInfo.findViewWithTag<View>(fieldId) ?: continue
                    if (view is InputFieldView) {
                        val value = data.value
                        // Text is rewritten only when the value is non-null and differs from what
                        // is shown, and the error is cleared only then. A null value leaves both
                        // the field and its error as they are.
                        if (value != null && view.getInputText() != value) {
                            view.setInputText(value)
                            view.setErrorOrRemoveErrorIfEmpty(null)
                        }
                    }
                    // For a date field, a null or empty value writes an empty text and an empty
                    // backend value. For example, value "" gives text null, then
                    // updateFieldValue(fieldId, "", "").
                    if (view is SelectableField && view.isDateField) {
                        var text = data.value
                        if (text != null) {
                            try {
                                // Converts the backend date format to the UI one; an unparsable value is kept as it is
                                text = if (text.isNotEmpty()) {
                                    LocalDate.parse(text, DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_BACKEND.value, Locale.US))
                                        .format(DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_UI.value, Locale.US))
                                } else null
                            } catch (e: Exception) {
                            }
                        }
                        // The same string goes in as display text and backend value, so after a
                        // successful parse the backend value passed is in UI format.
                        receiverInfo.updateFieldValue(fieldId, text ?: "", text ?: "")
                    }
                }
                val viewModel = this.fragment.viewModel
                // Autocomplete is switched on before the receiver is handed to the update use
                // case, whose result comes back to the view model through ReceiverDetailsLambda
                // kind 21.
                viewModel.addressAutocompleteEnabled = true
                val useCase = viewModel.updateParcelByReceiverUseCase
                useCase.value = updatedReceiver
                useCase.execute(ReceiverDetailsViewModelCallback(viewModel, 21))
            }
            8 -> {
                val clientType = ParcelClientType.RECEIVER
                // Starts PudoDataActivity with ParcelClientType.RECEIVER under the extra key1;
                // startActivity is used, so no result returns to this callback.
                val intent = Intent(this.fragment.requireContext(), PudoDataActivity::class.java)
                intent.putExtra("key1", clientType)
                this.fragment.startActivity(intent)
            }
            9 -> {
                val data = p1 as PhoneDataModel
                val zenveLio = this.getBinding().receiverZenveLio
                // The phone change callback is cleared and not set again in this branch, so the
                // country and number set below reach no previous callback.
                zenveLio.phoneChangeCallback = null
                zenveLio.setDefaultCountry(data.countryCode)
                data.phoneNumber?.let {
                    zenveLio.setPhoneNumber(it)
                }
                zenveLio.setOnPhoneFieldFocusListener(MultiActionCallback(3, this.fragment, zenveLio))
                val viewModel = this.fragment.viewModel
                // The ISO code is read back from the view after setDefaultCountry rather than
                // taken from data, so the flow holds what the view actually selected.
                val numberIsoCode = this.getBinding().receiverZenveLio.getSelectedCountry().code
                viewModel.numberIsoCodeFlow.value = numberIsoCode
                zenveLio.setAbilityToBlockCountryFlag(true)
            }
            10 -> {
                val visible = p1 as Boolean?
                val courierDetails = this.getBinding().courierDeliveryDetailsView
                // visible!! throws if the value is null.
                courierDetails.setZipChangeWarningVisibility(visible!!)
            }
            11 -> {
                val updateField = p1 as UpdateFieldModel
                // fieldId, text and backendValue are passed through unchanged.
                this.getBinding().receiverInfo.updateFieldValue(updateField.fieldId, updateField.text, updateField.backendValue)
            }
            12 -> {
                val validation = p1 as SimpleValidationModel
                this.getBinding().ifvEmail.setErrorOrRemoveErrorIfEmpty(validation.error)
                // The email error is set either way; scrolling to the field happens only when the
                // model asks for it.
                if (validation.scrollToError) {
                    val activityViewModel = this.fragment.activityViewModel
                    activityViewModel.setScrollTo(ViewUtils.getScrollPosition(this.getBinding().ifvEmail))
                }
            }
            13 -> {
                this.getBinding().receiverInfo.clearValidationErrors()
            }
            14 -> {
                val validation = p1 as SimpleValidationModel
                this.fragment.showPhoneValidation(validation)
                if (validation.scrollToError) {
                    val activityViewModel = this.fragment.activityViewModel
                    activityViewModel.setScrollTo(ViewUtils.getScrollPosition(this.getBinding().receiverZenveLio))
                }
            }
            15 -> {
                val validation = p1 as SimpleValidationModel
                val courierDetails: View = this.getBinding().courierDeliveryDetailsView
                // 0 is View.VISIBLE. When courier details are not visible, the error goes on the
                // delivery type view. When they are visible, no error is set here and only the
                // scroll position changes.
                if (courierDetails.getVisibility() != 0) {
                    this.getBinding().deliveryTypeView.setError(validation.error)
                    if (validation.scrollToError) {
                        val position = ViewUtils.getScrollPosition(this.getBinding().deliveryTypeView)
                        this.fragment.activityViewModel.setScrollTo(position)
                    }
                } else if (validation.scrollToError) {
                    val scrollView = this.getBinding().courierDeliveryDetailsView.getScrollToView()
                    // Without a scroll target view, the position falls back to 0.
                    val position = if (scrollView != null) ViewUtils.getScrollPosition(scrollView) else 0
                    this.fragment.activityViewModel.setScrollTo(position)
                }
            }
            16 -> {
                val provinces = p1 as List<String>
                // The dialog lists the provinces and starts from the province currently in courier
                // details. Confirm goes to ReceiverDetailsSelectionCallback kind 1, and cancel
                // goes to ReceiverDetailsClickCallback kind 3.
                val dialog = ServiceFactory.newSelectionDialog(SelectionType.STATE, provinces, this.getBinding().courierDeliveryDetailsView.getProvinceState())
                dialog.confirmCallback = ReceiverDetailsSelectionCallback(this.fragment, 1)
                dialog.onCancelCallback = ReceiverDetailsClickCallback(this.fragment, 3)
                dialog.show(this.fragment.childFragmentManager, "tag3")
            }
            17 -> {
                this.fragment.showPhoneValidation(SimpleValidationModel(ValidationResult.SUCCESS))
            }
            18 -> {
                // The zip error is set first; scrolling is skipped when courier details give no
                // scroll target.
                this.getBinding().courierDeliveryDetailsView.setZipError(p1 as String?)
                val zipView = this.getBinding().courierDeliveryDetailsView.getScrollToView()
                zipView?.let {
                    this.fragment.activityViewModel.setScrollTo(ViewUtils.getScrollPosition(it))
                }
            }
            19 -> {
                val dynamicFields = p1 as List<DynamicField>
                // The fields are rebuilt first, then six click and text callbacks are set on
                // receiverInfo, each a handler bound to this fragment with its own kind.
                this.getBinding().receiverInfo.updateFields(dynamicFields)
                this.getBinding().receiverInfo.onInfoIconClick = ReceiverDetailsSelectionCallback(this.fragment, 0)
                this.getBinding().receiverInfo.onAutoCompleteIconClick = ReceiverDetailsClickCallback(this.fragment, 2)
                this.getBinding().receiverInfo.showDialogCallback = ReceiverDetailsDialogCallback(this.fragment, 0)
                this.getBinding().receiverInfo.onSelectedFieldClick = ReceiverDetailsFieldCallback(this.fragment, 0)
                this.getBinding().receiverInfo.onDateSelectableViewClick = ReceiverDetailsFieldCallback(this.fragment, 1)
                this.getBinding().receiverInfo.onInputFieldTextChangeListener = ReceiverDetailsFieldCallback(this.fragment, 2)
            }
            20 -> {
                val model = p1 as DynamicFieldValidationModel
                // The field view is found by the model's id as its tag; if no view has that tag,
                // the result is dropped.
                val view = this.getBinding().receiverInfo.findViewWithTag<View>(model.id)
                view?.let {
                    DynamicFieldReceiverInfoView.applyValidationToView(it, model.validationResult)
                }
            }
            21 -> {
                val validation = p1 as SimpleValidationModel
                val inputField = this.getBinding().ifvEmail
                // SUCCESS clears the email error. Any other result sets the error text, or an
                // empty string when error is null.
                if (validation.result === ValidationResult.SUCCESS) {
                    inputField.clearError()
                } else {
                    inputField.setError(validation.error ?: "")
                }
            }
            22 -> {
                val parcel = p1 as ParcelClientEntity
                val binding = this.getBinding()
                // Only a non-empty draft email is written, so an empty one leaves the field's
                // current text in place.
                if (parcel.email.length > 0) {
                    binding.ifvEmail.setInputText(parcel.email)
                }
            }
            23 -> {
                this.fragment.showPhoneValidation(p1 as SimpleValidationModel)
            }
            24 -> {
                val title = p1 as String
                this.getBinding().tvTitle.setText(title)
            }
            25 -> {
                val isAutocomplete = p1 as Boolean
                // With 0 as View.VISIBLE and 8 as View.GONE, exactly one of the two views shows.
                // true shows courier details and hides delivery type, and false does the reverse.
                this.getBinding().deliveryTypeView.setVisibility(if (!isAutocomplete) 0 else 8)
                this.getBinding().courierDeliveryDetailsView.setVisibility(if (!isAutocomplete) 8 else 0)
            }
            26 -> {
                val addressData = p1 as AutocompleteAddressDataUi.SenderReceiverAddressDataUi?
                val courierDetails = this.getBinding().courierDeliveryDetailsView
                // addressData!! throws on null.
                courierDetails.setAutocompleteData(addressData!!)
            }
            27 -> {
                val place = p1 as SearchPlaceUI
                val viewModel = this.fragment.viewModel
                val placeId = place.placeId
                val fullText = place.fullText
                // For example, a place with placeId "" and fullText "Main St 1" at once posts
                // SenderReceiverAddressDataUi(BaseAutocompleteAddressModelUi("Main St 1", "Main St
                // 1")), and no loading is shown.
                if (placeId.length == 0) {
                    // No place id: the typed text is used as the address
                    viewModel.autocompleteAddressData.postValue(
                        AutocompleteAddressDataUi.SenderReceiverAddressDataUi(BaseAutocompleteAddressModelUi(fullText, fullText))
                    )
                } else {
                    // Otherwise loading is shown and the place details are fetched. One result
                    // goes through MultiActionCallback kind 4 together with the typed text, the
                    // other through ReceiverDetailsLambda kind 20.
                    viewModel.showLoading()
                    viewModel.fetchPlaceDetails(placeId, { MultiActionCallback(4, viewModel, fullText)(it) }, ReceiverDetailsViewModelCallback(viewModel, 20))
                }
                // fullStreetFlow gets the typed text in both cases, whether or not a fetch was
                // started.
                this.fragment.viewModel.fullStreetFlow.value = place.fullText
            }
            28 -> {
                val street = p1 as String
                // A typed street with no picked place goes only into the courier view's address
                // search.
                this.getBinding().courierDeliveryDetailsView.setAddressSearch(street)
            }
            30 -> {
                // The draft's receiver (ReceiverDetailsLambda kind 7): its names go into the name fields left empty,
                // as when the step is gone back to; a name typed since is kept.
                val receiver = p1 as ParcelClientEntity
                val receiverInfo = this.getBinding().receiverInfo
                // Only the first_name and last_name fields are filled here.
                for ((fieldId, name) in listOf("first_name" to receiver.firstName, "last_name" to receiver.lastName)) {
                    // A field is filled only when its view exists and its text is empty; == true
                    // skips a missing view, and the name goes in as both text and backend value.
                    if (receiverInfo.findViewWithTag<InputFieldView>(fieldId)?.getInputText()?.isEmpty() == true) receiverInfo.updateFieldValue(fieldId, name, name)
                }
            }
            else -> {
                // Reached by selector 29 and any other unmatched selector. p1 must still be a
                // String, or the cast throws before the address field's selected text is cleared.
                p1 as String
                (this.getBinding().courierDeliveryDetailsView.binding.addressField as SelectableField).setSelectedText(null, false)
            }
        }
    }
}
