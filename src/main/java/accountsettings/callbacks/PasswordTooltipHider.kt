/*
 * Hides one password tooltip on the form: switchId 0 hides ptvPassword, and any other id hides
 * ptvOldPassword.
 */
package accountsettings.callbacks

import ui.binding.AccountFormSectionBinding as LocationContentBinding
import app.ui.util.ViewUtils
import com.elmelix.meestcore.presentation.customView.passwordTooltip.PassTooltip

class PasswordTooltipHider(
    private val binding: LocationContentBinding,
    private val switchId: Int,
) : () -> Unit {
    override fun invoke() {
        when (switchId) {
            0 -> {
                ViewUtils.setTooltipVisible(
                    binding.ptvPassword as PassTooltip,
                    false,
                )
            }

            else -> {
                ViewUtils.setTooltipVisible(
                    binding.ptvOldPassword as PassTooltip,
                    false,
                )
            }
        }
    }
}
