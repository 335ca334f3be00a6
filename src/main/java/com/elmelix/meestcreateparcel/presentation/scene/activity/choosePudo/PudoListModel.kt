package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI

/**
 * The points of the current search with their icons loaded, as the list and the map show them.
 */
data class PudoListModel(val pudoList: List<PudoUI>)
