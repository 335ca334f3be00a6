/*
 * Turns the stored definition of one parcel-creation step into a list of input field models for
 * the form screens. The caller sets stepName, directly or through navigationStep, and then runs
 * getReceiverDynamicFields; the step data is read from the concrete repository's preferences. Only
 * the first element of the step is inspected, and only the receiver or sender information sections
 * produce fields. Text inputs become InputText with a derived length cap. Every other element type
 * becomes Selectable, with date bounds and a display value taken from the allowed values or from a
 * reformatted date.
 */
package app.parcel.usecase

import usecase.ResultBuilder
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.dynamicFields.ValidationRegexModel
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcore.presentation.customView.inputField.InputFiledTypes
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class DynamicFieldsUseCase(private val repository: ParcelRepository) : BaseUseCase<Any?>() {
    var stepName: String? = null
    override suspend fun executeOnBackground(): Any? {
        // Execution fails with IllegalStateException if no step name was set.
        checkNotNull(stepName)

        // The cast requires the repository to be CreateParcelRepositoryImpl; any other
        // ParcelRepository implementation makes it throw ClassCastException.
        val stepDTO =
            (repository as CreateParcelRepositoryImpl).parcelPrefs.getStepDataByName(
                stepName!!
            )
        // A missing step, a first element with any other name, or a section whose elements are
        // null or empty all end in an empty list rather than null.
        val elements: List<DynamicField> = stepDTO?.elements
            ?.firstOrNull()?.let {
                when {
                    (it.name == "receiver_information" || it.name == "sender_information") -> {
                        it.elements?.takeIf { it.isNotEmpty() }?.map { parcelStepElementDTO ->
                            when (parcelStepElementDTO.type) {
                                // Text inputs are recognised by the INPUT_TEXT code; elements keep
                                // their original order in the output.
                                ViewRulesType.INPUT_TEXT.apiCode -> {
                                    // parcelStepElementDTO Formfield
                                    val formFiled =
                                        parcelStepElementDTO.behavior?.formField
                                    val validation =
                                        parcelStepElementDTO.behavior?.frontendValidation
                                    // if the form field is first name or last name set its max char to 24
                                    val maxLength = if (formFiled == "first_name" || formFiled == "last_name") {
                                        24
                                    } else {
                                        // if not try to extract from validation regex the max char allowed
                                        if (!validation.isNullOrEmpty()) {
                                            // Each match yields its upper bound, or the lower
                                            // bound when no upper bound is given, so {5,} counts
                                            // as 5. Example: the rule ^[A-Z]{1,10} [a-z]{3}$ gives
                                            // 10 + 3 = 13. A rule without quantifiers is skipped
                                            // and the next one is tried.
                                            val regex = Regex("""\{(\d+)(?:,(\d+))?\}""")

                                            // Adds up the bounds of the first rule that has
                                            // any quantifier; with none found the cap falls back
                                            // to 255.
                                            validation.mapNotNull { rule ->
                                                regex.findAll(rule.regex)
                                                    .mapNotNull { it.groupValues[2].toIntOrNull() ?: it.groupValues[1].toInt() }
                                                    .reduceOrNull { acc, n -> acc + n }
                                            }.firstOrNull() ?: 255
                                        } else {
                                            // or set default to 255
                                            255
                                        }
                                    }


                                    // The id falls back to an empty string when the element has no
                                    // form field. Validation rules are passed on as pattern and
                                    // error pairs, and only the receiver's first name shows the
                                    // autocomplete icon.
                                    DynamicField.InputText(
                                        id = formFiled ?: "",
                                        title = parcelStepElementDTO.behavior?.title ?: "",
                                        hint = parcelStepElementDTO.behavior?.placeholder ?: "",
                                        text = parcelStepElementDTO.behavior?.selectedValue,
                                        inputType = if (parcelStepElementDTO.type == ViewRulesType.INPUT_TEXT.apiCode) {
                                            InputFiledTypes.NAME
                                        } else {
                                            InputFiledTypes.SENTENCE
                                        },
                                        maxLength = maxLength,
                                        showAutoCompleteIcon = parcelStepElementDTO.behavior?.formField == "first_name" && it.name == "receiver_information",
                                        validationRegex = parcelStepElementDTO.behavior?.frontendValidation?.map { ValidationRegexModel(it.regex,it.error) } ?: emptyList(),
                                        isRequired = parcelStepElementDTO.behavior?.required ?: false,
                                        tipText = parcelStepElementDTO.behavior?.tip,
                                        anchorId = parcelStepElementDTO.visibility?.value
                                    )
                                }

                                else -> {
                                    // Finds the allowed value whose formValue equals the stored
                                    // selection. It is null when nothing matches or there are no
                                    // allowed values, which leaves backendValue as an empty string
                                    // below.
                                    val selectedAllowedValue =
                                        parcelStepElementDTO.behavior?.allowedValues?.find { parcelAllowedValueDTO ->
                                            parcelAllowedValueDTO.formValue == parcelStepElementDTO.behavior?.selectedValue
                                        }
                                    // Date elements display the stored selection reformatted from
                                    // the backend pattern to the UI pattern; other elements
                                    // display the text of the matching allowed value.
                                    val selectedDisplayValue =
                                        if (parcelStepElementDTO.type == ViewRulesType.INPUT_SELECT_DATE.apiCode) {
                                            try {
                                                val isoDate =
                                                    parcelStepElementDTO.behavior?.selectedValue.orEmpty()
                                                // An empty stored value gives no display text
                                                // instead of a parse attempt.
                                                if (isoDate.isNotEmpty()) {
                                                    // Both formatters use Locale.US, so the result does
                                                    // not depend on the device locale.
                                                    val date = LocalDate.parse(
                                                        isoDate,
                                                        DateTimeFormatter.ofPattern(
                                                            DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_BACKEND.value,
                                                            Locale.US
                                                        )
                                                    )
                                                    val formatter = DateTimeFormatter.ofPattern(
                                                        DateTimeFormats.PARCEL_DATE_OF_BIRTH_FORMAT_UI.value,
                                                        Locale.US
                                                    )
                                                    date.format(formatter)
                                                } else null
                                            } catch (e: Exception) {

                                                // When parsing fails, the raw stored value is shown
                                                // unchanged.
                                                parcelStepElementDTO.behavior?.selectedValue
                                            }
                                        } else {
                                            selectedAllowedValue?.value
                                        }
                                    // Each bound is its own Calendar instance. minDate reuses
                                    // today after it has been shifted, so today no longer holds
                                    // the current date.
                                    val today = Calendar.getInstance()
                                    val minDate: Calendar
                                    val maxDate: Calendar

                                    // This case is matched on the element name, not its form
                                    // field, and it limits the latest date to yesterday.
                                    if (parcelStepElementDTO.name == "pass_issued_at") {
                                        // Min: today - 100 years
                                        today.add(Calendar.YEAR, -100)
                                        minDate = today
                                        // Max: yesterday
                                        maxDate = Calendar.getInstance().apply {
                                            add(Calendar.DAY_OF_YEAR, -1)
                                        }
                                    } else {
                                        // Min: today - 100 years
                                        today.add(Calendar.YEAR, -100)
                                        minDate = today
                                        // Every other element gets a latest allowed date 14 years
                                        // before today; the earliest date is 100 years back in
                                        // both branches.
                                        maxDate = Calendar.getInstance().apply {
                                            add(Calendar.YEAR, -14)
                                        }
                                    }
                                    // arrowVisibility is always true, and datePicker is set only
                                    // for INPUT_SELECT_DATE elements.
                                    DynamicField.Selectable(
                                        id = parcelStepElementDTO.behavior?.formField ?: "",
                                        title = parcelStepElementDTO.behavior?.title ?: "",
                                        text = selectedDisplayValue,
                                        backendValue = selectedAllowedValue?.formValue ?: "",
                                        hint = parcelStepElementDTO.behavior?.placeholder ?: "",
                                        arrowVisibility = true,
                                        selectableData = parcelStepElementDTO.behavior?.allowedValues?.map {
                                            // Every option gets itemOrder 1 and none is marked
                                            // default, so the list simply follows the order of
                                            // allowedValues.
                                            SelectableDataUi(
                                                content = it.value ?: "",
                                                flagEmoji = null,
                                                isDefault = false,
                                                contentExtra = it.formValue ?: "",
                                                itemOrder = 1
                                            )
                                        } ?: emptyList(),
                                        datePicker = parcelStepElementDTO.type == ViewRulesType.INPUT_SELECT_DATE.apiCode,
                                        minDate = minDate,
                                        maxDate = maxDate,
                                        isRequired = parcelStepElementDTO.behavior?.required ?: false,
                                        tipText = parcelStepElementDTO.behavior?.tip,
                                        anchorId = parcelStepElementDTO.visibility?.value
                                    )
                                }
                            }

                        }
                    }

                    else -> emptyList()
                }
            } ?: emptyList()
        // The result is returned as Any? through BaseUseCase; it is a List of DynamicField.
        return elements
    }

    // The step whose fields are loaded, as the screens set it.
    var navigationStep: String?
        get() = stepName
        set(value) {
            // Writing navigationStep sets the same stepName that executeOnBackground checks.
            stepName = value
        }

    /**
     * Runs the use case through BaseUseCase.execute with the given result builder. stepName must
     * be set first.
     */
    fun getReceiverDynamicFields(block: ResultBuilder<Any?>.() -> Unit) = execute(block)
}
