package app.network.response

/**
 * Maps one value to an answer; RequestConfig keeps a list of these as resource filters.
 */
fun interface Predicate<A, B> {
    fun apply(value: A): B
}
