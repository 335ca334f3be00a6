/*
 * Groups five password rules, each with its own icon and color, so one tooltip can show them
 * together.
 */
package com.elmelix.meestcore.domain.model.securitySettings

import androidx.annotation.Keep

@Keep
data class TooltipDataModel(
    val passDiapasonRule: PasswordRuleModel,
    val singleNumberRule: PasswordRuleModel,
    val singleUpperLetterRule: PasswordRuleModel,
    val singleLowerLetterRule: PasswordRuleModel,
    val symbolRule: PasswordRuleModel
){
    companion object
}
