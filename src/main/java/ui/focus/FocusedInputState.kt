/*
 * Reflects an input's focus and dropdown state on its end icon.
 */
package ui.focus

import android.view.View

/**
 * A dropdown input's end icon (FocusChangeListener 1): [focused] follows the input's focus and
 * [updateCharCounter] shows it on the icon as activated; [setDropdownVisible] marks the icon
 * selected while the dropdown is open; [dropdownShown] records that the dropdown was just shown.
 */
class FocusedInputState(private val icon: View) {
    var focused: Boolean = false
    var dropdownShown: Boolean = false

    /**
     * Only copies focused to the icon, so focused must be set first.
     */
    fun updateCharCounter() {
        icon.isActivated = focused
    }

    /**
     * Applied at once, independent of focused.
     */
    fun setDropdownVisible(visible: Boolean) {
        icon.isSelected = visible
    }
}
