/*
 * Holds an integer code and a string ds alongside the IllegalStateException message.
 */
package analytics.event.model

class CodedStateException(
    message: String?,
    val code: Int,
    val ds: String
) : IllegalStateException(message)
