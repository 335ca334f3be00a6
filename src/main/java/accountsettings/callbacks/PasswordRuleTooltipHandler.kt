/*
 * Delivers a tooltip result to the password or confirm-password tooltip field, depending on the
 * rule the handler was created with.
 */
package accountsettings.callbacks

import usecase.ResultBuilder
import com.elmelix.meestcore.domain.model.securitySettings.TooltipDataModel
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.PasswordRule

class PasswordRuleTooltipHandler(
    val rule: PasswordRule,
    val viewModel: AccountSettingsDetailsViewModel,
    val kind: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p: Any?) {
        // kind selects which of the callbacks this instance performs
        when (kind) {
            0 -> {
                p as TooltipDataModel
                // Only PasswordRule.PASSWORD goes to passwordTooltip; every other rule fills
                // confirmPasswordTooltip.
                val targetLiveData = if (rule == PasswordRule.PASSWORD) {
                    viewModel.passwordTooltip
                } else {
                    viewModel.confirmPasswordTooltip
                }
                targetLiveData.value = p
            }
            else -> {
                // Registers only a success callback, a kind 0 copy that keeps the same rule and
                // viewModel.
                val builder = p as ResultBuilder<Any?>
                builder.onSuccess(PasswordRuleTooltipHandler(rule, viewModel, 0))
            }
        }
    }
}
