package mapping

// The view models' derived flows (flows.MappedFlow), under the package the map tab imports.
typealias MappedFlow = flows.MappedFlow
