package parcel

/** Registered by the create-parcel module as a single built with no arguments; the app injects it nowhere. */
class PrireToModel
