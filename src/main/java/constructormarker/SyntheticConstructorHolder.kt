/*
 * Holds no members, and its private constructor blocks creating instances.
 */
package constructormarker

class SyntheticConstructorHolder private constructor()
