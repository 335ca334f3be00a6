/*
 * Immutable value holding an info text, a link part, the full text and a final URL.
 */
package app.ralnotia.model

data class RalnoTiaUiModel(
    val infoText: String,
    val linkPart: String,
    val fullText: String,
    val finalUrl: String,
)
