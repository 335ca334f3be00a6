/*
 * Lists the two ways a user can log in, BACKEND and GOOGLE, with no data attached to either
 * constant.
 */
package com.elmelix.meestcore.domain.model.loginType

import androidx.annotation.Keep

@Keep
enum class LoginType(
) {
    BACKEND,
    GOOGLE
}
