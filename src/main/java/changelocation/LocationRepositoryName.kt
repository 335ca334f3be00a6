package changelocation

// The change-location observe use case, under the package the map tab imports it from.
typealias LocationRepository = location.LocationRepository
