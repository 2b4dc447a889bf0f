/*
 * Holds two strings; being a data class, it compares by value, hashes by value and supports copy.
 */
package app.analytics.sink

data class StringPair(val first: String, val second: String)
