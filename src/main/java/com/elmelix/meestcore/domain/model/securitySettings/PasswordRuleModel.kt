/*
 * Pairs an icon resource id with a text color resource id for showing one password rule.
 */
package com.elmelix.meestcore.domain.model.securitySettings

import androidx.annotation.Keep
import com.elmelix.meestcore.R

@Keep
data class PasswordRuleModel(
    val iconId: Int = R.drawable.ic_check_bold,
    val textColorId: Int = R.color.accessible_color_secondary_text_password_rules
)
