/*
 * Reacts to focus changes for one of four targets, with kind choosing which target and how target
 * is cast. The reactions are refreshing a clearable field, tracking focus on an input state,
 * swapping a search field's background, and changing a bottom sheet's state on focus.
 */
package ui.focus

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elmelix.meestcore.presentation.customView.searchView.SearchField
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import db.SearchFieldBinding

class FocusChangeListener(val target: Any, val kind: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                (target as ClearableInputField).refreshState()
            }
            1 -> {
                // A target of the wrong type for its kind throws ClassCastException.
                val state = target as FocusedInputState
                state.focused = hasFocus
                state.updateCharCounter()
                // On blur the dropdown is hidden and dropdownShown is cleared, so both stay false
                // together.
                if (!hasFocus) {
                    state.setDropdownVisible(false)
                    state.dropdownShown = false
                }
            }
            2 -> {
                val t = SearchField.NO_VALUE
                // The two drawables differ only by focus, and the chosen one goes on the binding
                // root.
                val bgRes = if (hasFocus)
                    2131165369
                else
                    2131165901

                (target as SearchFieldBinding).root.setBackgroundResource(bgRes)
            }
            else -> {
                // Only gaining focus sets the bottom sheet state; losing focus leaves the state as
                // it is.
                if (hasFocus) {
                    (target as LocationFragment).`bottomSheetBehavior`
                        .state = 3
                }
            }
        }
    }
}
