/*
 * Handles the receiver details validation result and, when it passes and shouldNavigate is true,
 * saves the step to the backend. Case 0 registers another instance with case 1 on a ResultBuilder,
 * and every other case id consumes the ReceiverDetailsValidationModel itself. Validation parts are
 * posted to the view model first. On success, courier or PUDO step data is built from addressData,
 * fieldValues and the view model's current flow values, then set on the shared save use case. That
 * use case is executed with ReceiverDetailsLambda case 14, so its outcome flows on to that class's
 * cases 15 and 16.
 */
package app.receiverdetails

import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.CreateCourierUI
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.CreatePudoUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.fromApiName
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverDetailsValidationModel
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import usecase.ResultBuilder

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Handles the receiver details validation result and, when everything is valid,
 * saves the courier or PUDO step data.
 */
@Suppress("UNCHECKED_CAST")
class ReceiverValidationHandler2(val fragment: ReceiverDetailsViewModel, val shouldNavigate: Boolean, val addressData: AddressTransitionData, val fieldValues: Map<String, @JvmSuppressWildcards CollectedField>, val caseId: Int) : (Any?) -> Unit {

    /**
     * p1 is a ResultBuilder for case 0 and a ReceiverDetailsValidationModel for every other
     * caseId.
     */
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> (p1 as ResultBuilder<Any?>).onSuccess(
                ReceiverValidationHandler2(fragment, shouldNavigate, addressData, fieldValues, 1)
            )
            else -> {
                val validation = p1 as ReceiverDetailsValidationModel
                // Any running address job is cancelled before validation results are posted.
                fragment.addressJob?.cancel(null)
                // The street error is cleared only when the dynamic field error list is empty;
                // otherwise its previous value stays.
                if (validation.dynamicFieldListValidationModel.errorsList.isEmpty()) {
                    fragment.streetError.postValue(null)
                }
                val dynamicFieldListValidationModel = validation.dynamicFieldListValidationModel
                // The field-list validation goes to firstNameError, while the email, phone and
                // PUDO results go to firstNameValue, lastNameValue and streetValue, in that
                // mapping.
                fragment.firstNameError.postValue(dynamicFieldListValidationModel)
                fragment.firstNameValue.postValue(validation.emailValidationResult)
                fragment.lastNameValue.postValue(validation.phoneValidationResult)
                fragment.streetValue.postValue(validation.pudoValidation)

                // Both conditions are required; otherwise nothing is saved and loading is never
                // shown.
                if (validation.isAllValid() && shouldNavigate) {
                    fragment.showLoading()

                    // Posting data to Backend
                    val navStep = fragment.phoneNumberFlow
                        .value?.let {
                            // The courier branch is taken when the flow value equals the courier
                            // step's API name; a null value exits invoke through hideLoading, so
                            // nothing is saved.
                            it == NavigationStep.RECEIVER_COURIER.apiName
                        }
                        ?: return fragment.hideLoading()

                    val useCase = fragment.saveParcelCreationStepDataUseCase

                    // A null value becomes "", then '+' and all whitespace are removed, so "+380
                    // 67 123" becomes "38067123".
                    val phoneNumber = fragment.phoneAndIsoCodeEvents.getValueBlockedOrNull().orEmpty()
                        .replace("+", "").filter { !it.isWhitespace() }

                    if (navStep) {
                        // isoCodeFlow is preferred, then countryCodeFlow, then ""; the result is
                        // uppercased with the default locale when passed on.
                        val countryCode =
                            (fragment.isoCodeFlow.value
                                ?: fragment.countryCodeFlow.value).orEmpty()
                        with(addressData) {
                            // Arguments are positional: the collected field values keyed by id,
                            // then email, phone, country code, state, the raw countryCodeFlow
                            // value, and the address parts of addressData, each "" when null.
                            val stepData = CreateCourierUI(
                                fieldValues.values.associate {
                                    // Date-picker values are reparsed from the UI pattern into the
                                    // backend pattern. A null or empty value becomes "", and a
                                    // value that fails to parse, such as "abc", is sent unchanged.
                                    if (it.field is DynamicField.Selectable && (it.field as DynamicField.Selectable).datePicker) {
                                        with(it) {
                                            // Date picker values are sent in the backend date format
                                            id to (value?.let { birthDate ->
                                                try {
                                                    if (birthDate.isNotEmpty()) {
                                                        LocalDate.parse(
                                                            birthDate,
                                                            DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_UI.value, Locale.US)
                                                        ).format(
                                                            DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_BACKEND.value, Locale.US)
                                                        )
                                                    } else {
                                                        ""
                                                    }
                                                } catch (e: Exception) {
                                                    birthDate
                                                }
                                            } ?: "")
                                        }
                                    } else {
                                        // All other fields keep their value as is, null included;
                                        // with duplicate ids, associate keeps the last pair.
                                        with(it) { id to value }
                                    }
                                },
                                fragment.emailFlow.value.orEmpty(),
                                phoneNumber,
                                countryCode.uppercase(Locale.getDefault()),
                                fragment.stateFlow.value.orEmpty(),
                                fragment.countryCodeFlow.value.orEmpty(),
                                zipCode.orEmpty(),
                                fullStreet.orEmpty(),
                                provinceState.orEmpty(),
                                city.orEmpty(),
                                street.orEmpty(),
                                building.orEmpty(),
                                apartment.orEmpty(),
                            )
                            // The step is resolved from the same flow value, falling back to the
                            // courier step's API name.
                            val currentStep = NavigationStep.fromApiName(
                                fragment.phoneNumberFlow.value ?: NavigationStep.RECEIVER_COURIER.apiName
                            )
                            // The step data and navigation step are set on the shared use case
                            // instance right before execute.
                            useCase.stepData = stepData
                            useCase.navigationStep = currentStep
                            // The result reaches ReceiverDetailsLambda case 14, which wires case
                            // 15 (hide loading, post next step) and case 16 (error split).
                            useCase.execute(ReceiverDetailsLambda(fragment, 14))
                        }
                    } else {
                        // The PUDO data uses the same field mapping, but passes isoCodeFlow alone,
                        // without the countryCodeFlow fallback or uppercasing, and adds the
                        // RECEIVER client type.
                        val stepData = CreatePudoUI(
                            fieldValues.values.associate {
                                if (it.field is DynamicField.Selectable && (it.field as DynamicField.Selectable).datePicker) {
                                    with(it) {
                                        // Date picker values are sent in the backend date format
                                        id to (value?.let { birthDate ->
                                            try {
                                                if (birthDate.isNotEmpty()) {
                                                    LocalDate.parse(
                                                        birthDate,
                                                        DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_UI.value, Locale.US)
                                                    ).format(
                                                        DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_BACKEND.value, Locale.US)
                                                    )
                                                } else {
                                                    ""
                                                }
                                            } catch (e: Exception) {
                                                birthDate
                                            }
                                        } ?: "")
                                    }
                                } else {
                                    with(it) { id to value }
                                }
                            },
                            fragment.emailFlow.value.orEmpty(),
                            phoneNumber,
                            fragment.isoCodeFlow.value.orEmpty(),
                            ParcelClientType.RECEIVER
                        )
                        // Here the fallback is the PUDO step's API name.
                        val currentStep = NavigationStep.fromApiName(
                            fragment.phoneNumberFlow.value ?: NavigationStep.RECEIVER_PUDO.apiName
                        )
                        useCase.stepData = stepData
                        useCase.navigationStep = currentStep
                        // The result is routed through the same callback as the courier branch.
                        useCase.execute(ReceiverDetailsLambda(fragment, 14))
                    }
                }
            }
        }
    }
}
