/*
 * Builds the agreement checkboxes for one server-driven step. It reads the stored step layout by
 * stepName and finds the element named "agreement". Each child of that element that holds a
 * checkbox with a non-blank form field becomes a DynamicCheckbox. Its text and link positions come
 * from the child's first text block. Its starting checked state comes from the checkboxes already
 * saved on the stored parcel under the same field name. stepName must be set before execution.
 */
package app.parcel.usecase

import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox
import repository.ParcelRepository
import app.di3.ParcelMapper

class AgreementCheckboxesUseCase(
    val repository: ParcelRepository
): BaseUseCase<Any?>() {

    /**
     * Read once per run; if it is null, executeOnBackground throws IllegalStateException before
     * touching storage.
     */
    var stepName: String? = null
    override suspend fun executeOnBackground(): Any {
        val stepName = stepName ?: throw IllegalStateException("Required value was null.")
        val source = repository as CreateParcelRepositoryImpl
        val currentStepDto = source.parcelPrefs.getStepDataByName(stepName)
        // If no step data is stored under stepName, or the step has no agreement element, the
        // result is an empty list rather than null.
        return currentStepDto?.let { dto ->
            val parcelData = source.parcelPrefs.loadParcel()
            val checkboxCollected = parcelData?.parcelCheckboxesList
            val mapper = source.mapper
            dto.elements.firstOrNull { element ->
                element.name == "agreement"
            }?.elements.orEmpty().mapNotNull {  element ->

                val checkboxesElement = element.elements?.firstOrNull { subElement ->
                    subElement.type == ViewRulesType.INPUT_CHECKBOX.apiCode ||
                            subElement.type == ViewRulesType.INPUT_CHECKBOX_SELECT_ALL.apiCode
                }
                val textElements  = element.elements?.firstOrNull { subElement ->
                    subElement.type == ViewRulesType.TEXT_BLOCK.apiCode
                }
                val fieldName = checkboxesElement?.behavior?.formField.orEmpty()
                // Children whose checkbox has no form field, or that have no checkbox at all, map
                // to null and are dropped by mapNotNull; a child with only a text block produces
                // nothing.
                if (fieldName.isBlank().not()) {
                    val parsedTextWithLinks = ParcelMapper.parseTextWithLinks(textElements?.content.orEmpty())
                    // A field missing from the saved checkbox map, or a parcel with no saved map,
                    // starts unchecked through the false default below.
                    val collectedCheckbox =
                        checkboxCollected?.get(fieldName)
                    DynamicCheckbox(
                        id = fieldName,
                        required = checkboxesElement?.behavior?.required == true,
                        checkboxType = checkboxesElement?.type.orEmpty(),
                        errorText = mapper.resourceProvider.getString(2131886236),
                        text = parsedTextWithLinks.text,
                        checkBoxLinkItems = parsedTextWithLinks.linksWithPositionList,
                        defaultStateChecked = collectedCheckbox?.isChecked ?: false
                    )
                } else {
                    null
                }
            }
        }.orEmpty()
    }
}
