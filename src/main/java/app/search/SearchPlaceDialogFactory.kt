package app.search

// The place search dialog factory (searchdialog.SearchPlaceDialogFactory), as the receiver screen imports it.
typealias SearchPlaceDialogFactory = searchdialog.SearchPlaceDialogFactory
