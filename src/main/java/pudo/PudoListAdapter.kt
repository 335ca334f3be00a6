package pudo

// The map tab's points list (adapter.PudoListAdapter), under the package the handlers import.
typealias PudoListAdapter = adapter.PudoListAdapter
