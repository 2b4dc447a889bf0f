/*
 * Immutable record of one event: its name, category, source and a Long timestamp.
 */
package app.event.model

data class EventRecord(
    val name: String,
    val category: String,
    val source: String,
    val timestamp: Long
)
