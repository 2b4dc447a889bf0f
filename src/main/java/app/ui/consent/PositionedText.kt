/*
 * Immutable pair of a start offset and its text, compared by value.
 */
package app.ui.consent

data class PositionedText(
    val start: Int,
    val text: String
)
