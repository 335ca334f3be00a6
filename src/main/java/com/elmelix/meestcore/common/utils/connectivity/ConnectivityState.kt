/*
 * Lists three connectivity states; @Keep stops code shrinking from removing or renaming them.
 */
package com.elmelix.meestcore.common.utils.connectivity

import androidx.annotation.Keep

@Keep
enum class ConnectivityState {
    AVAILABLE,
    LOST,
    UNAVAILABLE
}
