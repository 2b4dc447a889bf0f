/*
 * Holds three strings; being a data class, it compares by value and supports copy.
 */
package app.analytics.sink

data class StringTriple(
    val first: String,
    val second: String,
    val third: String
)
