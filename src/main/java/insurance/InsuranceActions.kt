package insurance

import android.view.View
import com.elmelix.meestcreateparcel.presentation.customView.insurance.InsuranceView
import viewutils.hideCurrentKeyboard

// Runs one of the InsuranceView callbacks; [id] selects which one.
class InsuranceActions(val view: InsuranceView, val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> view.onEditCLickListener?.invoke()
            // Leaves edit mode: the input and its error are cleared before the edit block is
            // hidden, and the keyboard is dismissed.
            1 -> with (view.binding) {
                inputField.resetInput()
                inputField.clearError()
                editBlock.visibility = View.GONE
                dataBlock.visibility = View.VISIBLE
                view.hideCurrentKeyboard()
            }
            2 -> view.onInsuranceValueListener?.invoke(view.binding.inputField.getInputText().toDouble())
            else -> view.onActionClickListener?.invoke()
        }
    }
}
