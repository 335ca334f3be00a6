package entries

/**
 * An entry ordered by its sort key.
 */
class KeyedEntry(@JvmField val sortKey: Comparable<*>?)
