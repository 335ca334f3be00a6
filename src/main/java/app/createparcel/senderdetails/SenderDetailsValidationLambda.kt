/*
 * Handles the result of validating the sender-details form. It pushes each part of the result into
 * the view model's LiveData and, if a submit was requested, saves the entered sender data as a
 * step. SenderDetailsValidationCallback is passed to a ResultBuilder and hands it a
 * SenderDetailsValidationLambda through onSuccess. That lambda does the publishing and, when every
 * check passes and submit was asked for, builds a CreateCourierUI from the view model state, the
 * given address and the collected dynamic fields. It then runs the save use case with it.
 * Date-picker fields are first converted from the UI date format to the backend format.
 */
package app.createparcel.senderdetails

import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcreateparcel.domain.model.SenderDetailsValidationModel
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.CreateCourierUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.fromApiName
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel as SenderDetailsViewModel
import usecase.ResultBuilder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Carries the same four values as the lambda it creates and forwards them unchanged, so the
 * success handler sees the same submit flag, address and fields as the caller.
 */
class SenderDetailsValidationCallback(
    private val viewModel: SenderDetailsViewModel,
    private val submitRequested: Boolean,
    private val address: AddressTransitionData,
    private val collectedFields: Map<String, CollectedField>
) : (ResultBuilder<SenderDetailsValidationModel>) -> Unit {
    override fun invoke(resultBuilder: ResultBuilder<SenderDetailsValidationModel>) {
        resultBuilder.onSuccess(
            SenderDetailsValidationLambda(viewModel, submitRequested, address, collectedFields)
        )
    }
}

class SenderDetailsValidationLambda(
    private val viewModel: SenderDetailsViewModel,
    private val submitRequested: Boolean,
    private val address: AddressTransitionData,
    private val collectedFields: Map<String, CollectedField>
) : (SenderDetailsValidationModel) -> Unit {
    /**
     * Any running address job is cancelled first. Dynamic-field errors are cleared only when the
     * new error list is empty; otherwise the previous error value is left in place. The pudo
     * result is posted to loadingLiveData only when it is non-null.
     */
    override fun invoke(senderDetailsValidationModel: SenderDetailsValidationModel) {
        viewModel.addressJob?.cancel()
        if (senderDetailsValidationModel.dynamicFieldListValidationModel.errorsList.isEmpty())
            viewModel.dynamicFieldErrorsLiveData.value = null
        viewModel.dynamicFieldValidationLiveData.value =
            senderDetailsValidationModel.dynamicFieldListValidationModel
        viewModel.errorLiveData.value = senderDetailsValidationModel.emailValidationResult
        viewModel.successLiveData.value = senderDetailsValidationModel.phoneValidationResult
        viewModel.validationLiveData.value = senderDetailsValidationModel.addressValidation
        senderDetailsValidationModel.pudoValidation?.let {
            viewModel.loadingLiveData.value = it
        }
        // Results are published on every call, but saving happens only when all checks pass and a
        // submit was requested.
        if (senderDetailsValidationModel.isAllValid() && submitRequested) {
            viewModel.showLoading()
            // The current step value is the delivery method's api name and is later turned into a
            // NavigationStep.
            viewModel.currentNavigationStep.value?.let { deliveryMethodId ->
                val senderEmail = viewModel.senderEmailState.value.orEmpty()
                    .ifEmpty { viewModel.stateNameFlow.value?.sender?.email.orEmpty() }
                // Each contact value prefers what was typed on screen. An empty entry falls back
                // to the sender data held in stateNameFlow, and then to an empty string.
                val senderPhone = viewModel.senderPhoneState.value.orEmpty()
                    .ifEmpty { viewModel.stateNameFlow.value?.sender?.phone.orEmpty() }
                val senderDialCode = viewModel.phoneFlow.value.orEmpty()
                    .ifEmpty { viewModel.stateNameFlow.value?.sender?.countryIsoCode.orEmpty() }
                // Entries are keyed by each field's own id, not by the map key. If two fields
                // share an id, associate keeps the later one.
                val additionalFields = collectedFields.values.associate { field ->
                    val resolvedValue = if (field.field is DynamicField.Selectable &&
                        (field.field as DynamicField.Selectable).datePicker
                    ) {
                        field.id to field.value.mapDateFromUiToBackend()
                    } else {
                        field.id to field.value
                    }
                    resolvedValue
                }
                // The phone country code is uppercased with the default locale. Address parts come
                // from the passed address, with null parts sent as empty strings.
                val stepData = CreateCourierUI(
                    dynamicFields = additionalFields,
                    email = senderEmail,
                    phone = senderPhone,
                    phoneCountryCode = senderDialCode.uppercase(Locale.getDefault()),
                    country = viewModel.countryFlow.value.orEmpty(),
                    countryCode = viewModel.countryCodeState.value.orEmpty(),
                    postCode = address.zipCode.orEmpty(),
                    fullAddress = address.fullStreet.orEmpty(),
                    region = address.provinceState.orEmpty(),
                    city = address.city.orEmpty(),
                    street = address.street.orEmpty(),
                    building = address.building.orEmpty(),
                    apartment = address.apartment.orEmpty()
                )
                val navigationStep = NavigationStep.fromApiName(deliveryMethodId)
                val transitionModel = viewModel.callCourierTransitionFlow.value
                // All three properties are set on the use case before execute runs, since the use
                // case reads them when it executes.
                viewModel.saveParcelCreationStepDataUseCase.apply {
                    this.stepData = stepData
                    this.navigationStep = navigationStep
                    this.transitionModel = transitionModel
                }.execute(SenderDetailsCallbacks(viewModel, 12))
            }
        }
    }
}

/**
 * Converts a date of birth from the UI format to the backend format.
 * Returns an empty string for null or empty input and the input itself if it can't be parsed.
 */
private fun String?.mapDateFromUiToBackend(): String {
    // Null and empty input both map to an empty string, so no parse is attempted.
    if (this == null || this.isEmpty()) return ""
    return try {
        // A fixed Locale.US keeps both parsing and formatting independent of the device locale.
        val locale = Locale.US
        LocalDate.parse(
            this,
            DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_UI.value, locale)
        ).format(
            DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_BACKEND.value, locale)
        )
    } catch (e: Exception) {
        // Text that doesn't match the UI pattern is returned unchanged rather than failing the
        // save.
        this
    }
}
