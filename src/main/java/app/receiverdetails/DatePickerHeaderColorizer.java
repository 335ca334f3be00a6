/*
 * When the dialog appears, recolors the date header and the year header of the stored
 * DatePickerDialog with a single color resource, which is resolved through the stored context.
 */
package app.receiverdetails;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

public final class DatePickerHeaderColorizer implements DialogInterface.OnShowListener {

    public final ContextThemeWrapper context;
    public final DatePickerDialog datePickerDialog;

    public DatePickerHeaderColorizer(ContextThemeWrapper context, DatePickerDialog datePickerDialog) {
        this.context = context;
        this.datePickerDialog = datePickerDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The header views belong to the platform date picker and are looked up by their internal ids
        int headerDate = context.getResources().getIdentifier("date_picker_header_date", "id", "android");
        int headerYear = context.getResources().getIdentifier("date_picker_header_year", "id", "android");

        // getIdentifier yields 0 when a name is unknown. Each lookup is null-checked, so a header
        // that cannot be found is left unchanged and no exception is thrown.
        TextView headerDayTextView = datePickerDialog.findViewById(headerDate);
        if (headerDayTextView != null) {
            // The date and year headers share the same color resource, so changing that one
            // resource changes both.
            headerDayTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131035400));
        }
        TextView headerYearTextView = datePickerDialog.findViewById(headerYear);
        if (headerYearTextView != null) {
            headerYearTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131035400));
        }
    }

}
