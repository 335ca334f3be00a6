package items

/**
 * An item ordered by its position.
 */
class PositionedItem(@JvmField val position: Int)
