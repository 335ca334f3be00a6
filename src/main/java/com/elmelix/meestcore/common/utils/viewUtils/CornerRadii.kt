/*
 * Holds one integer radius for each corner; each defaults to zero.
 */
package com.elmelix.meestcore.common.utils.viewUtils

import androidx.annotation.Keep

@Keep
data class CornerRadii(
    val leftTop: Int = 0,
    val leftBottom: Int = 0,
    val rightTop: Int = 0,
    val rightBottom: Int = 0
)
