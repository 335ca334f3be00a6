/*
 * A three-argument callback whose caseId picks one of three jobs. It can update a selectable
 * dynamic field and repost the fields to show, open a themed date picker limited to a range, or
 * run validation on a field. Arguments arrive untyped and each branch casts them, so callers must
 * pass the types that branch expects or a ClassCastException is thrown. The date branch pairs
 * ReceiverDatePickListener, which posts the chosen date, with ReceiverDismissListener, which
 * resets the field when the dialog closes.
 */
package app.receiverdetails

import android.app.DatePickerDialog
import android.view.ContextThemeWrapper
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import app.receiverdetails.ReceiverDetailsLambda as ReceiverViewModelCallback
import java.util.Calendar

class ReceiverFieldUpdateHandler(
    private val fragment: ReceiverDetailsFragment,
    private val caseId: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (caseId) {
            0 -> {
                val fieldId = arg1 as String
                val backendValue = arg2 as String
                val uiText = arg3 as String
                val viewModel = fragment.viewModel
                // A new list is built: only Selectable fields with a matching id get the new text
                // and backendValue, and all other fields pass through unchanged.
                viewModel.dynamicFields = viewModel.dynamicFields.map { field ->
                    if (field.id == fieldId && field is DynamicField.Selectable)
                        // For example, choosing backendValue "X" leaves unanchored fields visible
                        // and shows those whose anchorId is "X".
                        field.copy(text = uiText, backendValue = backendValue)
                    else
                        field
                }
                // Only fields without an anchor or anchored to the chosen value are shown
                viewModel.countryError.post(viewModel.dynamicFields.filter { field ->
                    field.anchorId == null || field.anchorId == backendValue
                })
            }
            1 -> {
                val fromDate = arg1 as Calendar
                val toDate = arg2 as Calendar
                val updateFieldId = arg3 as String
                val calendar = Calendar.getInstance()
                // The picker opens on 1 January 2000, since Calendar months are zero-based and 0
                // is January.
                calendar.set(2000, 0, 1)
                val themedContext =
                    ContextThemeWrapper(fragment.requireContext(), 2131951964)
                val datePickerDialog = DatePickerDialog(
                    themedContext,
                    ReceiverDatePickListener(fragment, updateFieldId),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                // minDate and maxDate restrict picking to the span from fromDate to toDate.
                datePickerDialog.datePicker.minDate = fromDate.timeInMillis
                datePickerDialog.datePicker.maxDate = toDate.timeInMillis
                // The dismiss listener resets the field's SelectableField state when the dialog
                // closes.
                datePickerDialog.setOnDismissListener(ReceiverDismissListener(fragment, updateFieldId))
                datePickerDialog.setOnShowListener(DatePickerHeaderColorizer(themedContext, datePickerDialog))
                datePickerDialog.show()
            }
            else -> {
                val fieldId = arg1 as String
                val text = arg2 as String
                // Only the List type is checked at runtime; the element type is not, because of
                // generic erasure.
                val validationRules = arg3 as List<Regex>
                val viewModel = fragment.viewModel
                val validationUseCase = viewModel.dynamicFieldValidationUseCase
                // All three inputs are set before execute; the result goes to
                // ReceiverViewModelCallback case 19.
                validationUseCase.fieldId = fieldId
                validationUseCase.text = text
                validationUseCase.validationRegex = validationRules
                validationUseCase.execute(ReceiverViewModelCallback(viewModel, 19))
            }
        }
    }
}
