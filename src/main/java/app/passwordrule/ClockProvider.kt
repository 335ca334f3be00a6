/*
 * Checks the password property against five rules and returns a tooltip model with one
 * PasswordRuleModel per rule. The rules are: length 8 to 30, a digit, a character that changes
 * under lowercasing, a character that changes under uppercasing, and a character that is neither
 * letter nor digit. A met rule gets the correct icon and success color. An unmet rule gets the
 * cross icon and error color only when useAltStyle is true, and otherwise a default
 * PasswordRuleModel. A null or empty password gives five defaults regardless of useAltStyle.
 */
package app.passwordrule

import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.securitySettings.PasswordRuleModel
import com.elmelix.meestcore.domain.model.securitySettings.TooltipDataModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import java.util.Locale

class ClockProvider : BaseUseCase<TooltipDataModel>() {
    var password: String? = null
    var useAltStyle: Boolean = false

    override suspend fun executeOnBackground(): TooltipDataModel {
        return if (!password.isNullOrEmpty()) {
            // Length counts UTF-16 chars: "abcdefgh" at 8 passes, while 7 or 31 chars fail.
            val lengthRule = if (password!!.length in 8..30)
                PasswordRuleModel(R.drawable.ic_correct, R.color.success_4)
            else if (useAltStyle)
                PasswordRuleModel(R.drawable.ic_circle_wrong_cross, R.color.error_4)
            else
                PasswordRuleModel()

            // matches requires a whole-string match, so the surrounding .* lets the digit sit
            // anywhere.
            val digitRule = if (Regex(".*\\d.*").matches(password!!))
                PasswordRuleModel(R.drawable.ic_correct, R.color.success_4)
            else if (useAltStyle)
                PasswordRuleModel(R.drawable.ic_circle_wrong_cross, R.color.error_4)
            else
                PasswordRuleModel()

            // A password differs from its lowercase form only if it holds an uppercase letter. So
            // this value feeds singleUpperLetterRule, and "abc1" leaves it unmet. The uppercase
            // check below likewise feeds singleLowerLetterRule.
            val lowercaseRule = if (password != password!!.lowercase(Locale.getDefault()))
                PasswordRuleModel(R.drawable.ic_correct, R.color.success_4)
            else if (useAltStyle)
                PasswordRuleModel(R.drawable.ic_circle_wrong_cross, R.color.error_4)
            else
                PasswordRuleModel()

            val uppercaseRule = if (password != password!!.uppercase(Locale.getDefault()))
                PasswordRuleModel(R.drawable.ic_correct, R.color.success_4)
            else if (useAltStyle)
                PasswordRuleModel(R.drawable.ic_circle_wrong_cross, R.color.error_4)
            else
                PasswordRuleModel()

            // Spaces and punctuation count as symbols, but letters from any script count as
            // letters and do not.
            val symbolRule = if (password!!.any { !it.isLetterOrDigit() })
                PasswordRuleModel(R.drawable.ic_correct, R.color.success_4)
            else if (useAltStyle)
                PasswordRuleModel(R.drawable.ic_circle_wrong_cross, R.color.error_4)
            else
                PasswordRuleModel()

            TooltipDataModel(
                passDiapasonRule = lengthRule,
                singleNumberRule = digitRule,
                singleUpperLetterRule = lowercaseRule,
                singleLowerLetterRule = uppercaseRule,
                symbolRule = symbolRule
            )
        } else {
            TooltipDataModel(
                PasswordRuleModel(),
                PasswordRuleModel(),
                PasswordRuleModel(),
                PasswordRuleModel(),
                PasswordRuleModel()
            )
        }
    }
}
