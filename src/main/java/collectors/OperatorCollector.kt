package collectors

import kotlinx.coroutines.flow.FlowCollector

// The downstream collector that an inlined flow operator (map, filter) emits into.
typealias OperatorCollector = FlowCollector<Any?>
