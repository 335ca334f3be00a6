package adapters

/** The parcel list adapter of the home and archive lists (app.home). */
typealias HomeListAdapter = app.home.HomeListAdapter
