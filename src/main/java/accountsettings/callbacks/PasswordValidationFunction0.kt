/*
 * Acts as a zero-argument callback for the password section, with its action fixed by the branch
 * given at construction. Branch 0 checks whether the password inputs are empty and fires the empty
 * or filled event. Branch 1 sends the password change through the activity view model. The
 * remaining branches check one password against its rule and switch which tooltip is shown.
 */
package accountsettings.callbacks

import ui.binding.AccountFormSectionBinding as LocationContentBinding
import app.callbacks2.ViewModelCallback
import app.ui.util.ViewUtils
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.passwordTooltip.PassTooltip
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.PasswordRule

class PasswordValidationFunction0(
    @JvmField val fragment: AccountSettingsDetailsFragment,
    @JvmField val binding: LocationContentBinding,
    @JvmField val branch: Int
) : () -> Unit {

    override fun invoke() {
        when (branch) {
            0 -> {
                fragment.viewModel.apply {
                    val password = (binding.passwordField as InputFieldView).inputText
                    val confirmPassword = (binding.confirmPasswordField as InputFieldView).inputText
                    val oldPassword = (binding.oldPasswordField as InputFieldView).inputText
                    // The old password only counts when transitionState says it is required; with
                    // "== true", a null state is treated as not required.
                    if (transitionState.value?.oldPasswordRequired==true){
                        // The empty event fires only when all three fields are empty; for example,
                        // typing only "abc" into the confirm field gives filledFieldsEvent.
                        val event = if (password.isEmpty() && confirmPassword.isEmpty() && oldPassword.isEmpty()) emptyFieldsEvent else filledFieldsEvent
                        event.value = null
                    }else{
                        val event = if (password.isEmpty() && confirmPassword.isEmpty()) emptyFieldsEvent else filledFieldsEvent
                        event.value = null
                    }
                }
            }
            1 -> {
                fragment.activityViewModel.apply {
                    val password = (binding.passwordField as InputFieldView).inputText
                    val oldPassword = (binding.oldPasswordField as InputFieldView).inputText
                    showLoading()
                    // An empty old password is sent as null, and the new password is passed in
                    // both of the last two positions, so the confirm field is not read here.
                    changePasswordUseCase.setup(
                        oldPassword.takeIf { it.isNotEmpty() },
                        password,
                        password
                    )
                    // The result goes to ViewModelCallback with branch 4.
                    changePasswordUseCase.execute(ViewModelCallback(this, 4))
                }
            }
            2 -> {
                fragment.viewModel.apply {
                    checkPassword(
                        (binding.oldPasswordField as InputFieldView).inputText,
                        PasswordRule.OLD_PASSWORD
                    )
                    // The new-password tooltip is hidden and the old-password one shown, so only
                    // one is visible; the else arm does the reverse.
                    ViewUtils.setTooltipVisible(binding.ptvPassword as PassTooltip, false)
                    ViewUtils.setTooltipVisible(binding.ptvOldPassword as PassTooltip, true)
                }
            }
            else -> {
                fragment.viewModel.apply {
                    checkPassword((binding.passwordField as InputFieldView).inputText, PasswordRule.PASSWORD)
                    ViewUtils.setTooltipVisible(binding.ptvPassword as PassTooltip, true)
                    ViewUtils.setTooltipVisible(binding.ptvOldPassword as PassTooltip, false)
                }
            }
        }
    }
}
