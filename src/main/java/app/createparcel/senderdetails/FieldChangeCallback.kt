/*
 * Handles a change from a dynamic field, chosen by caseId. In case 0 it stores a selection and
 * recomputes which fields are visible. Any other id reads the three arguments as a field name, a
 * text and a rule list, and validates them.
 */
package app.createparcel.senderdetails

import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcore.domain.model.dynamicFields.ValidationRegexModel as ValidatorType
import app.ui.util.post

class FieldChangeCallback(private val fragment: SenderDetailsFragment,private val caseId: Int): (Any?, Any?, Any?) -> Unit {
    override fun invoke(fieldId: Any?,selectableId: Any?,value: Any?) {
        when(caseId){
            0 ->{
                // Only a Selectable whose id equals fieldId gets the new text and backendValue;
                // every other field passes through unchanged.
                val newValues = fragment.viewModel.dynamicFields.map {
                    if (it.id == fieldId && it is DynamicField.Selectable) {
                        it.copy(text = value as String, backendValue = selectableId as String)
                    } else it
                }
                fragment.viewModel.dynamicFields = newValues

                // Visibility depends only on this change's selectableId. With "A", fields anchored
                // to "A" or to nothing are shown, and a field anchored to "B" is hidden.
                fragment.viewModel.visibleDynamicFields.post(newValues.filter {
                    it.anchorId == null || it.anchorId == selectableId
                })
            }else->{
            // The use case's properties are set before execute, so the run sees this call's
            // values.
            fragment.viewModel.validateInputDynamicFieldUseCase.run {
                this.fieldName = fieldId as String
                this.text = selectableId as String
                this.validationRules = value as List<ValidatorType>
                execute(SenderDetailsCallbacks(fragment.viewModel,19))
            }
        }
        }
    }
}
