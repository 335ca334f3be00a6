/*
 * Lists four shapes: rectangle, oval, line and ring; kept by @Keep.
 */
package com.elmelix.meestcore.common.utils.viewUtils

import androidx.annotation.Keep

@Keep
enum class DrawableShape {
    RECTANGLE,
    OVAL,
    LINE,
    RING
}
