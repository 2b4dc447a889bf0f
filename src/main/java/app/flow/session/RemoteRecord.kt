/*
 * Immutable record fields; without data-class equals, state flows compare instances by reference.
 */
package app.flow.session

class RemoteRecord(
    val key: String,
    val version: Long,
    val title: String,
    val label: String,
    val value: String,
    val type: String,
)
