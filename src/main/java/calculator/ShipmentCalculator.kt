package calculator

/**
 * Registered as a factory in the core Koin helpers; nothing in the tree resolves it or calls a
 * member of it.
 */
class ShipmentCalculator
