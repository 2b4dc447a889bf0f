/*
 * Immutable error value whose code defaults to -1 and whose message and details default to null.
 */
package app.event.model

data class ErrorInfo(val code: Int = -1, val message: String? = null, val details: String? = null)
