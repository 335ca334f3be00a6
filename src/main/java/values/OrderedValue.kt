package values

/**
 * A value ordered by itself.
 */
class OrderedValue(@JvmField val value: Comparable<*>?)
