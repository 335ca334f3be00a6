/*
 * Applies each parcel entity from stateNameFlow to the sender screen: copies the courier-from
 * country and code, clears the loading flag, fills phone and email when present, sets pick-up
 * defaults and runs two use cases, each configured by property before execute.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import app.createparcel.senderdetails.SenderDetailsCallbacks

import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

/**
 * Terminal collector for parcel creation data.
 * Populates country, phone, email and courier pick-up flows from the entity
 * and runs the sender and parcel use cases.
 */
internal class ObserveParcelFlowCollector(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (ParcelCreationEntity) -> Unit {
    override suspend fun invoke(parcel: ParcelCreationEntity) {
        // A missing courier-from address yields an empty country and code rather than null.
        val country = parcel.deliveryDetailsCourierFrom?.country ?: ""
        viewModel.countryFlow.value = country
        val countryCode = parcel.deliveryDetailsCourierFrom?.countryCode ?: ""
        viewModel.countryCodeState.value = countryCode
        viewModel.loadingFlag.postValue(false)
        val currentSender = parcel.sender
        // Phone state changes only for a non-empty phone, keeping earlier values otherwise;
        // phoneFlow gets the dial code, falling back to selectedCountriesData.countryFromCode when
        // phoneCode is empty or null.
        if (!currentSender?.phone.isNullOrEmpty()) {
            val phone = parcel.sender?.phone ?: ""
            val rawCode = parcel.sender?.phoneCode ?: ""
            val code = if (rawCode.isEmpty()) parcel.selectedCountriesData.countryFromCode else rawCode
            viewModel.senderPhoneState.value = phone
            viewModel.phoneFlow.value = code
        }
        // Same rule for email: an empty or null email keeps the earlier senderEmailState.
        if (!parcel.sender?.email.isNullOrEmpty()) {
            val email = parcel.sender?.email ?: ""
            viewModel.senderEmailState.value = email
        }
        viewModel.validateSenderReceiverLatinUseCase.parcelClient = parcel.sender
        viewModel.validateSenderReceiverLatinUseCase.execute(SenderDetailsCallbacks(viewModel, 1))

        if (parcel.status == "draft") {
            val sender = parcel.sender
            sender?.run {
                val length = firstName?.length
                lastName
            }
        }
        val pickUp = parcel.courierPickUpDataUi
        // Each missing pick-up field becomes an empty string, so the transition model never holds
        // null.
        val transitionModel = CallCourierTransitionModel(
            pickUp?.defaultDate ?: "",
            pickUp?.defaultFullDate ?: "",
            pickUp?.defaultTimeFrom ?: "",
            pickUp?.defaultTimeTo ?: ""
        )
        viewModel.callCourierTransitionFlow.value = transitionModel
        viewModel.getRalnoTiaUseCase.parcel = parcel
        viewModel.getRalnoTiaUseCase.execute(SenderDetailsCallbacks(viewModel, 25))
    }
}
