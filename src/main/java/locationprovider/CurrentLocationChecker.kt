package locationprovider

// The device location checks (location service on, permission held).
typealias CurrentLocationChecker = location.CurrentLocationChecker
