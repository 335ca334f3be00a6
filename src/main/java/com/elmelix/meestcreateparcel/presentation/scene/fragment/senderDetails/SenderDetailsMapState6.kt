package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import collectors.OperatorCollector

/**
 * Holds the downstream collector of an inlined map operator.
 */
internal class SenderDetailsMapState6(val `$action`: OperatorCollector) {
}
