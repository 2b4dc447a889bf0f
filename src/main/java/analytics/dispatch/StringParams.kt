/*
 * Turns each parameter value into its toString() text under the same key, and returns an empty map
 * for empty input.
 */
package analytics.dispatch

internal fun toStringMap(sink: EventSink, params: Map<String, Any>): Map<String, String> {
    if (params.isEmpty()) {
        return emptyMap()
    }
    return params.mapValues { (_, value) -> value.toString() }
}
