package app.searchplace

// The place search dialog factory (searchdialog.SearchPlaceDialogFactory), as the sender screen imports it.
typealias SearchPlaceDialogFactory = searchdialog.SearchPlaceDialogFactory
