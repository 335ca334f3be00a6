package common

import com.elmelix.meestcore.presentation.customView.checkbox.BaseCheckboxView

/** Field helpers of the summary screen's agreement checkboxes. */
object ParcelFieldReader {

    /** Sets the checkbox's initial state (BaseCheckboxView.setChecked). */
    fun setChecked(view: BaseCheckboxView, isChecked: Boolean) = view.setChecked(isChecked)
}
