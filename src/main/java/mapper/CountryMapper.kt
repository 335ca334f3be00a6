package mapper

/**
 * Country mapper handed to the auth repository; the repository maps its countries itself, so
 * nothing is called on it.
 */
class CountryMapper
