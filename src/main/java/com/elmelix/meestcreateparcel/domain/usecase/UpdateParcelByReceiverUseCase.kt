/*
 * Merges the edited receiver into the parcel being created and saves it, with courier address
 * details copied only when the receiver matches the chosen destination. The repository must be
 * CreateParcelRepositoryImpl, which supplies the parcel, the resource provider and the save call.
 * The receiver field, or the value property that wraps it, must be set first. Reading the parcel,
 * deciding what to copy and saving happen in that order within one call.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import delivery.toDisplayName
import validation.isValidName
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverUI
import repository.ParcelRepository

class UpdateParcelByReceiverUseCase(
    private val repository: ParcelRepository,
) : BaseUseCase<Unit>() {
    /**
     * Must be set before execution, or it fails with IllegalStateException.
     */
    var receiver: ReceiverUI? = null

    override suspend fun executeOnBackground() {
        val editableReceiver = receiver ?: error("Required value was null.")
        // Any other ParcelRepository implementation fails here with ClassCastException.
        val implRepository = repository as CreateParcelRepositoryImpl
        // With no parcel in progress nothing is saved.
        val currentParcel = implRepository.getParcelCreation() ?: return

        val agentType = currentParcel.deliveryOptions
            ?.receivingOption
            ?.agentType

        // Agent type is compared with localized display names, so both sides come from the same
        // resource provider.
        val isIncompleteCourier = (agentType == DeliveryTypes.Courier.toDisplayName(implRepository.resourceProvider)
                || agentType == DeliveryTypes.Manual.toDisplayName(implRepository.resourceProvider))

        val countryToCode = currentParcel.selectedCountriesData.countryToCode
        val currentReceiver = currentParcel.receiver

        // Phone and code are taken only when the receiver's phoneCode equals the destination code
        // ignoring case, so "ua" matches "UA". A new receiver gets empty values otherwise, while
        // an existing one keeps its old phone.
        val updatedReceiverEntity = if (currentReceiver == null) {
            val firstName = editableReceiver.dynamicFieldsData.firstOrNull { it.name == "first_name" }?.value.orEmpty()
            val lastName = editableReceiver.dynamicFieldsData.firstOrNull { it.name == "last_name" }?.value.orEmpty()
            // A new receiver takes only the names that pass validation and the phone of the destination country
            ParcelClientEntity(
                firstName = if (firstName.isValidName()) firstName else "",
                lastName = if (lastName.isValidName()) lastName else "",
                email = editableReceiver.email,
                phone = if (editableReceiver.phoneCode.equals(countryToCode, ignoreCase = true)) editableReceiver.phone else "",
                countryIsoCode = if (editableReceiver.phoneCode.equals(countryToCode, ignoreCase = true)) editableReceiver.phoneCode else ""
            )
        } else {
            // Names here are copied as given, without the isValidName check that a new receiver
            // gets.
            currentReceiver.copy(
                firstName = editableReceiver.dynamicFieldsData.firstOrNull { it.name == "first_name" }?.value.orEmpty(),
                lastName = editableReceiver.dynamicFieldsData.firstOrNull { it.name == "last_name" }?.value.orEmpty(),
                email = editableReceiver.email,
                phone = if (editableReceiver.phoneCode.equals(countryToCode, ignoreCase = true)) editableReceiver.phone else currentReceiver.phone,
                countryIsoCode = if (editableReceiver.phoneCode.equals(countryToCode, ignoreCase = true)) editableReceiver.phoneCode else currentReceiver.countryIsoCode
            )
        }


        // The address applies only to a courier or manual agent, a receiver from courier and the
        // same destination code. When a zip is shown, the zip must also match ignoring case.
        val shouldUpdateCourierTo = isIncompleteCourier
                && if(currentParcel.shouldShowZipTo){
            currentParcel.selectedCountriesData.countryToZip.equals(editableReceiver.zipCode, ignoreCase = true) && currentParcel.selectedCountriesData.countryToCode == editableReceiver.countryCode && editableReceiver.isFromCourier
        }else{
            currentParcel.selectedCountriesData.countryToCode == editableReceiver.countryCode && editableReceiver.isFromCourier
        }

        val updatedDeliveryDetailsTo = if (shouldUpdateCourierTo)
            // If the parcel has no courier details yet, this stays null and nothing is copied.
            currentParcel.deliveryDetailsCourierTo?.copy(
                provinceStateRegion = editableReceiver.region,
                fullStreet = editableReceiver.fullStreet,
                city = editableReceiver.city,
                zipCode = editableReceiver.zipCode,
                street = editableReceiver.street,
                building = editableReceiver.building,
                apartment = editableReceiver.apartment,
                section = editableReceiver.section,
                buzzCode = editableReceiver.buzzCode,
                note = editableReceiver.note
            ) else currentParcel.deliveryDetailsCourierTo

        // Setting shouldRefreshDeliveryOptions to the same flag means delivery options are
        // refreshed exactly when the courier address was taken over.
        val updatedParcel = currentParcel.copy(
            receiver = updatedReceiverEntity,
            deliveryDetailsCourierTo = updatedDeliveryDetailsTo,
            shouldRefreshDeliveryOptions = shouldUpdateCourierTo
        )

        implRepository.saveParcel(updatedParcel)
    }

    // The saved receiver to apply, as the receiver screen sets it.
    var value: ReceiverUI?
        get() = receiver
        set(v) {
            // Writing value sets the same receiver that executeOnBackground reads.
            receiver = v
        }
}
