package views

/** The parcel info adapter's name for [ViewFinder]. */
typealias ViewLookup = ViewFinder
