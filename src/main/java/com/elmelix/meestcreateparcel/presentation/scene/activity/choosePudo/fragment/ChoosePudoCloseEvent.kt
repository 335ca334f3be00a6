package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment

import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel

/**
 * The pick-up point was saved for the parcel (pudoDataEvent): the pick-up point activity closes
 * (PudoDataActivity sets the result on the same event).
 */
val ChoosePudoViewModel.closeEvent get() = pudoDataEvent
