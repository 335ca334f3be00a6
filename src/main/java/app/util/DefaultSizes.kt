/*
 * A shared constant set of the two allowed size values, 7 and 20.
 */
package app.util

object DefaultSizes {

    val allowedSizes = setOf(7, 20)
}
