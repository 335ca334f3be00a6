/*
 * Enumerates push permission states, preserved under code shrinking by @Keep.
 */
package com.elmelix.meestcore.data.local.notification

import androidx.annotation.Keep

@Keep
enum class PushPermissionState {
    GRANTED, DENIED, NO_VALUE;

    companion object
}
