package session

/** Registered by the create-parcel modules (built with no arguments); the app injects it nowhere. */
class SessionProvider
