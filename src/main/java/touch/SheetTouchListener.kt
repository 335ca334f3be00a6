package touch

// The details sheet's touch listener (ViewTouchListener kind 2 for the point details screen).
typealias SheetTouchListener = app.touch.ViewTouchListener
