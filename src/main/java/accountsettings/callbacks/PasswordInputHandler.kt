/*
 * Revalidates the old, new and repeat password fields together whenever one of them changes.
 * switchId says which field sent the text: 0 the old password, 1 the new one, any other the
 * repeat. The fresh text fills that field's slot in validatePasswordProcess, keeping the order
 * old, new, repeat, and the other two are read from the binding.
 */
package accountsettings.callbacks

import ui.binding.AccountFormSectionBinding as LocationContentBinding
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.PasswordRule

class PasswordInputHandler(
    private val fragment: AccountSettingsDetailsFragment,
    private val binding: LocationContentBinding,
    private val switchId: Int,
) : (String) -> Unit {
    override fun invoke(password: String) {
        when (switchId) {
            0 -> {
                // The old password field also runs the OLD_PASSWORD rule check on its own text.
                fragment.viewModel.validatePasswordProcess(
                    password,
                    (binding.password as InputFieldView).inputText,
                    (binding.repeatPassword as InputFieldView).inputText,
                )
                fragment.viewModel.checkPassword(password, PasswordRule.OLD_PASSWORD)
            }

            1 -> {
                fragment.viewModel.validatePasswordProcess(
                    (binding.oldPassword as InputFieldView).inputText,
                    password,
                    (binding.repeatPassword as InputFieldView).inputText,
                )
                // The new password gets the PASSWORD rule check; the repeat field below gets no
                // rule check, only the joint validation.
                fragment.viewModel.checkPassword(password, PasswordRule.PASSWORD)
            }

            else -> {
                fragment.viewModel.validatePasswordProcess(
                    (binding.oldPassword as InputFieldView).inputText,
                    (binding.password as InputFieldView).inputText,
                    password,
                )
            }
        }
    }
}
