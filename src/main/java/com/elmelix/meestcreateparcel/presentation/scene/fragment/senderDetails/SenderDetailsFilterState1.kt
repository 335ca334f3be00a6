package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import collectors.OperatorCollector

/**
 * Holds the downstream collector of an inlined filter operator.
 */
internal class SenderDetailsFilterState1(val `$action`: OperatorCollector) {
}
