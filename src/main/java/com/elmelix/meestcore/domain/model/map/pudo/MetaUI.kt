/*
 * Immutable location record of coordinates, city and country; @Keep stops the shrinker renaming or
 * removing it.
 */
package com.elmelix.meestcore.domain.model.map.pudo

import androidx.annotation.Keep

@Keep
data class MetaUI (

  val latitude: Double,
  val longitude: Double,
  val city: String,
  val country: String,

)
