/*
 * Drives the receiver step of parcel creation. onViewCreated first attaches the view model, then
 * wires view listeners and click handlers to callback objects built from this fragment, then
 * collects the view model's flows to update the screen. It starts the phone-number flow last,
 * after every collector is in place. showPhoneValidation switches the phone field between error
 * and normal styling. onDestroyView detaches the phone change callback before the view is torn
 * down.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails

import app.binding.ParcelReceiverBinding

import app.touch.ViewTouchListener as FragmentTouchListener

import app.callbacks.SwitchLambda

import app.receiverdetails.ReceiverDetailsSubmitAction as ReceiverDetailsAction
import app.receiverdetails.ReceiverDetailsCallback
import app.receiverdetails.ReceiverValidationHandler as ReceiverDetailsHandler

import extensions.click

import flows.collectFlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.base.BasePlacesFragment
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep

import createparcel.callbacks.ParcelCreateViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceiverDetailsFragment :
    BasePlacesFragment<ParcelReceiverBinding>() {
    /**
     * Koin gives viewModel to this fragment alone, while activityViewModel is shared with the
     * hosting activity and outlives this screen.
     */
    val viewModel: ReceiverDetailsViewModel by viewModel()
    val activityViewModel: ParcelCreateViewModel by activityViewModel()
    var isSetupDone = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Passing false leaves attaching the root to the fragment framework; the container only
        // supplies layout parameters.
        return ParcelReceiverBinding.inflate(inflater, container, false)
    }

    fun showPhoneValidation(model: SimpleValidationModel) {
        when (model.result) {
            // The error state sets the error background, an error-coloured divider and shows
            // model.error under the field.
            ValidationResult.ERROR -> {
                binding.phoneField.setCustomBackground(R.drawable.shippo_background_error_phone_field)
                binding.phoneField.setDividerColor(R.color.error_main)
                binding.tvPhoneErrorMessage.isVisible = true
                binding.tvPhoneErrorMessage.text = model.error
            }

            // Success restores the normal background and divider and hides the message, but its
            // old text stays set.
            ValidationResult.SUCCESS -> {
                binding.phoneField.setCustomBackground(R.drawable.bg_back)
                binding.phoneField.setDividerColor(R.color.primary_main)
                binding.tvPhoneErrorMessage.isVisible = false
            }
        }
    }
    override fun onDestroyView() {
        // The callback is cleared before super runs, while binding is still reachable, so the
        // phone field cannot call into this fragment after its view is gone.
        binding.phoneField.phoneChangeCallback = null
        super.onDestroyView()
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel(viewModel)
        binding.contentBlock.root.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.bg_style_shippo_4
            )
        )
        binding.inputField.onTextChangeListener = ReceiverDetailsCallback(this, 0)
        // The Next handler is the only one here given the binding as well as the fragment.
        binding.contentBlock.btnNext.click(SwitchLambda(2, binding, this))
        binding.contentBlock.btnBack.click(ReceiverDetailsAction(this, 0))
        // The courier address block is marked as the receiver's before its search and region
        // callbacks are set.
        binding.courierDetails.let {
            it.clientType = ParcelClientType.RECEIVER
            it.onStreetSearchClick = ReceiverDetailsAction(this, 1)
            it.onChangeRegionClick = ReceiverDetailsAction(this, 4)
        }
        binding.deliveryTypeView.click(ReceiverDetailsAction(this, 5))
        binding.courierDetails.onZipCodeChanged = ReceiverDetailsHandler(this, 1)
        binding.priceView.onLinkClick = ReceiverDetailsHandler(this, 2)

        // The touch listener goes on the phone field's inner EditText, not on the wrapper view.
        binding.phoneField.getParentEditText().setOnTouchListener(
            FragmentTouchListener(
                this,
                1
            )
        )
        // The field starts with the plain input background and no focus, so it shows no error or
        // active state on entry.
        binding.phoneField.setCustomBackground(R.drawable.shippo_background_input)
        binding.phoneField.clearFocus()

        // Observe the view model state for the lifetime of the view
        collectFlow(viewModel.firstNameError, ReceiverDetailsHandler(this, 3))
        collectFlow(viewModel.generalError, ReceiverDetailsCallback(this, 8))
        collectFlow(viewModel.dateOfBirthError, ReceiverDetailsCallback(this, 6))
        collectFlow(viewModel.fieldValidationResult, ReceiverDetailsCallback(this, 20))
        collectFlow(viewModel.visibleFields, ReceiverDetailsCallback(this, 19))
        collectFlow(viewModel.emailLiveData, ReceiverDetailsCallback(this, 22))
        collectFlow(viewModel.zipAutocompleteTrigger, ReceiverDetailsCallback(this, 10))
        collectFlow(viewModel.selectedAddress, ReceiverDetailsCallback(this, 26))
        collectFlow(viewModel.isCourierStep, ReceiverDetailsCallback(this, 25))
        collectFlow(viewModel.stateError, ReceiverDetailsCallback(this, 1))
        collectFlow(viewModel.nextStep, ReceiverDetailsCallback(this, 3))
        collectFlow(viewModel.stateLiveData, ReceiverDetailsCallback(this, 2))
        collectFlow(viewModel.phoneError, ReceiverDetailsCallback(this, 23))
        collectFlow(viewModel.countryError, ReceiverDetailsCallback(this, 19))
        collectFlow(viewModel.priceData, ReceiverDetailsCallback(this, 5))
        collectFlow(viewModel.pudoData, ReceiverDetailsCallback(this, 4))
        collectFlow(viewModel.titleData, ReceiverDetailsCallback(this, 24))
        collectFlow(activityViewModel.dialogEvent, ReceiverDetailsCallback(this, 7))
        collectFlow(viewModel.streetError, ReceiverDetailsCallback(this, 13))
        collectFlow(viewModel.phoneData, ReceiverDetailsCallback(this, 9))
        collectFlow(viewModel.firstNameValue, ReceiverDetailsCallback(this, 12))
        collectFlow(viewModel.lastNameValue, ReceiverDetailsCallback(this, 14))
        collectFlow(viewModel.streetValue, ReceiverDetailsCallback(this, 15))
        collectFlow(viewModel.statesList, ReceiverDetailsCallback(this, 16))
        collectFlow(viewModel.companyError, ReceiverDetailsCallback(this, 11))
        collectFlow(viewModel.emailError, ReceiverDetailsCallback(this, 21))
        collectFlow(viewModel.phoneNumberLiveData, ReceiverDetailsCallback(this, 17))
        collectFlow(viewModel.phoneValidation, ReceiverDetailsCallback(this, 18))
        // The draft's names fill the name fields once each time the step is drawn, so a name emptied since stays empty.
        var namesShown = false
        // namesShown is a local of onViewCreated, so it resets whenever the view is recreated.
        // Until then, later receiverData emissions are dropped.
        collectFlow(viewModel.receiverData) { if (!namesShown) { namesShown = true; ReceiverDetailsCallback(this, 30)(it) } }
        // This is called only after all collectors are attached. If the arguments hold no "key1"
        // string, the RECEIVER_PUDO step's apiName is used instead.
        viewModel.initPhoneNumberFlow(arguments?.getString("key1") ?: NavigationStep.RECEIVER_PUDO.apiName)
    }
}
