/*
 * Immutable value holding one session identifier; data-class equality compares only that
 * identifier.
 */
package app.session

data class SessionDetails(
    val sessionId: String
)
