/*
 * Immutable record of a start offset, label, hint and URL string.
 */
package app.ui.consent

data class LinkInfo(
    val start: Int,
    val label: String,
    val hint: String,
    val url: String
)
