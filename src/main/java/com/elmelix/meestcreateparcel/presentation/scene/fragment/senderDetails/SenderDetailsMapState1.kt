package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import collectors.OperatorCollector as MapCollector

/**
 * Holds the downstream collector of an inlined map operator.
 */
internal class SenderDetailsMapState1(val `$emit`: MapCollector) {
}
