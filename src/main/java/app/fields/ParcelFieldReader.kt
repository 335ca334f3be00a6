/*
 * Writes the checked state straight to the checkbox inside the view's binding.
 */
package app.fields

import app.summary.SummaryCheckboxView

/** Sets the summary's confirmation checkboxes (MultiActionCallback 14: "select all" and the rest). */
object ParcelFieldReader {
    /** Checks or unchecks [view]'s box; an unchanged state fires no listener. */
    fun applyChecked(view: SummaryCheckboxView, checked: Boolean) {
        // A changed state notifies the box's OnCheckedChangeListener, so setting it from code runs
        // the same handlers as a tap.
        view.binding.checkBox.isChecked = checked
    }
}
