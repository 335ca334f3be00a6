/*
 * Runs one InsuranceView action chosen by [id]: it forwards an edit or extra-items callback,
 * cancels editing, or saves the typed amount.
 */
package insurance

import android.view.View
import com.elmelix.meestcreateparcel.presentation.customView.insurance.InsuranceView
import app.ui.util.hideKeyboard

// Runs one of the InsuranceView callbacks; [id] selects which one.
class InsuranceActions(val view: InsuranceView, val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> view.onEditCLickListener?.invoke()
            1 -> with (view.binding) {
                inputField.clearText()
                inputField.clearError()
                clEditBlock.visibility = View.GONE
                clData.visibility = View.VISIBLE
                view.hideKeyboard()
            }
            2 -> view.saveListener?.invoke(view.binding.inputField.inputText.toDouble())
            else -> view.onNonCompensatedItemsListener?.invoke()
        }
    }
}
