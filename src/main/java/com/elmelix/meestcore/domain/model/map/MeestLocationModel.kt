/*
 * Holds a latitude/longitude pair plus a shared default coordinate. JvmField exposes that default
 * as a static field to Java callers.
 */
package com.elmelix.meestcore.domain.model.map

import androidx.annotation.Keep

@Keep
data class MeestLocationModel(
    val latitude: Double,
    val longitude: Double
) {
    companion object {
        @JvmField
        val DEFAULT_LOCATION = MeestLocationModel(
            latitude = 50.448644,
            longitude = 30.470648
        )
    }
}
