/*
 * Pairs one MetaUI location with its list of PudoUI entries, kept intact by the shrinker.
 */
package com.elmelix.meestcore.domain.model.map.pudo

import androidx.annotation.Keep

@Keep
data class PudoDataUI(
    val metaData: MetaUI,
    val pudoList: List<PudoUI>
)
