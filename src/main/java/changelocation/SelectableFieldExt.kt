/*
 * Each extension forwards to one SelectableField member with the same arguments and result, so the
 * field keeps all of its state. setOnSelectClickCallback is the only one that writes a property
 * instead of calling a method.
 */
package changelocation

import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField

// The change-location screen's names for the selectable field's actions.

// Clears focus and puts the normal background back.
fun SelectableField.reset() = clearFocusAndReset()

// Shows the value; with sendTrigger an empty value is shown as an error.
fun SelectableField.setValue(value: String, sendTrigger: Boolean) = showContent(value, sendTrigger)

// Empties the shown value.
fun SelectableField.clear() = clearText()

// The action run when the field is tapped.
fun SelectableField.setOnSelectClickCallback(callback: () -> Unit) {
    onSelectClickCallback = callback
}
