package database

/**
 * Parcel data helper handed to the home repository; the repository calls nothing on it.
 */
class DatabaseHelper
