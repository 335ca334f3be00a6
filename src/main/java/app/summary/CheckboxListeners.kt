/*
 * Sets BaseCheckboxView's listener properties from plain lambdas.
 */
package app.summary

import com.elmelix.meestcore.presentation.customView.checkbox.BaseCheckboxView

// The listener setters the summary screen calls on its agreement checkboxes.

fun BaseCheckboxView.setOnLinkClick(listener: (String) -> Unit) {
    onLinkClick = listener
}

fun BaseCheckboxView.setOnCheckedListener(listener: (Any?) -> Any?) {
    // The wrapper drops the listener's result, so that result never reaches the view.
    onCheckedListener = { isChecked -> listener(isChecked) }
}
