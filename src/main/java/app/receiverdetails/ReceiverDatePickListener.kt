/*
 * Turns a date picked in a DatePickerDialog into an UpdateFieldModel for the field named by
 * updateFieldId. It formats the date with the view model's parcelDateOfBirthFormatter and posts it
 * through companyError, using the same text for both value arguments.
 */
package app.receiverdetails

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.elmelix.meestcore.domain.model.dynamicFields.UpdateFieldModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment
import java.time.LocalDate

class ReceiverDatePickListener(
    private val fragment: ReceiverDetailsFragment,
    private val updateFieldId: String
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        val viewModel = fragment.viewModel
        // DatePicker months are zero-based
        var localDate = LocalDate.of(year, month + 1, dayOfMonth)
        // For example, year 1990, month 4 and day 7 become LocalDate 1990-05-07 before formatting.
        val formattedDate = localDate.format(viewModel.parcelDateOfBirthFormatter)
        viewModel.companyError.post(
            UpdateFieldModel(
                updateFieldId,
                formattedDate,
                formattedDate
            )
        )
    }
}
