/*
 * Pairs a string with a boolean; being a data class, it compares by value and supports copy.
 */
package app.analytics.sink

data class StringFlag(val text: String, val flag: Boolean)
