/*
 * Lists three gradient kinds: linear, radial and sweep; kept by @Keep.
 */
package com.elmelix.meestcore.common.utils.viewUtils

import androidx.annotation.Keep

@Keep
enum class GradientType {
    LINEAR,
    RADIAL,
    SWEEP
}
