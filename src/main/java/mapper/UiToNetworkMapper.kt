package mapper

/**
 * UI-to-network mapper handed to the home repository; the repository calls nothing on it.
 */
class UiToNetworkMapper
