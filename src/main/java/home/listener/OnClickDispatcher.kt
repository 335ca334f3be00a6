/*
 * Performs one of several unrelated click actions, chosen by the id given at construction, with
 * receiver cast to the type that action needs. The cast happens at click time, so a receiver of
 * the wrong type fails with a ClassCastException only when it is clicked. Ids 3 and 5 change an
 * input field's edit text and then call refreshState, so the field's own state follows the change.
 */
package home.listener

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.contract.ApplicationProvider
import com.google.android.material.datepicker.MaterialDatePicker as m_2
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meestcreateparcel.presentation.customView.promocode.AddPromoCodeView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.CreateParcelPhoneVerificationFragment
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import zenvelio.PhoneNumberInput
import ui.focus.ClearableInputField
import ui.focus.FocusHandler
import ui.focus.PasswordVisibilityField
import ui.recycler.ItemViewHolder

// Shared click listener; id selects the action performed on receiver.
class OnClickDispatcher(
    val receiver: Any,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val activity = receiver as HomeActivity
                val viewModel = activity.viewModel
                // The event is logged first. Kind 13 attaches only an error handler, so a logging
                // failure goes to handleError, and the intent is built right after whatever the
                // logging result.
                viewModel.logParcelCreationEventUsaCase.execute(HomeActivityCallback(viewModel, 13))
                // If the application context doesn't implement ApplicationProvider, or no intent
                // comes back, the click does nothing further.
                val intent: Intent? = (activity.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.CreateParcel, null)
                if (intent != null) {
                    activity.startActivity(intent)
                }
            }
            1 -> (receiver as CreateParcelPhoneVerificationFragment).viewModel.onResendOTPClick()
            2 -> {
                val holder = receiver as ItemViewHolder
                // The position is read at click time, so it reflects moves made since binding.
                holder.onItemClick.invoke(holder.absoluteAdapterPosition)
            }
            3 -> {
                val field = receiver as ClearableInputField
                val editText = field.editText
                if (editText != null) {
                    // With null text there is nothing to clear, but refreshState still runs.
                    editText.text?.clear()
                    field.refreshState()
                }
            }
            4 -> (receiver as FocusHandler).onNextFastAction()
            5 -> {
                val field = receiver as PasswordVisibilityField
                val editText = field.editText
                if (editText != null) {
                    // The cursor position is read before the switch and restored after it, so
                    // toggling visibility doesn't move the cursor. A value of -1 means there is no
                    // selection, and nothing is restored.
                    val selectionEnd = editText.selectionEnd
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    field.refreshState()
                }
            }
            6 -> (receiver as m_2<*>).q()
            // Nothing happens if no apply handler is set.
            7 -> (receiver as AddPromoCodeView).onApplyClick?.invoke()
            8 -> {
                // Moves the cursor to the end of the entered number
                val editText = (receiver as PhoneNumberInput).editText
                editText.setSelection(editText.text.toString().length)
            }
            else -> (receiver as LocationFragment).bottomSheetBehavior.state = 3
        }
    }
}
