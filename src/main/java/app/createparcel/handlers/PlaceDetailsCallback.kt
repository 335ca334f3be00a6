package app.createparcel.handlers

/** A picked place's details for the route step's zip search = PlaceResultHandler kind 0. */
typealias PlaceDetailsCallback = PlaceResultHandler
