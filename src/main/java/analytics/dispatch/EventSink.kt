/*
 * Defines an event sink contract with tuning setters, event tracking and raw sends, a no-op flush
 * default, and helpers that turn parameter values into strings.
 */
package analytics.dispatch

interface EventSink {
    fun setFlushInterval(millis: Int)

    fun setTimeout(seconds: Int)
    fun setBatchSize(batchSize: Int)

    fun trackEvent(category: String, action: String, label: String, params: Map<String, Any>)
    fun send(message: String)

    fun flush() {
    }

    // Copies the values as strings into out when given, otherwise builds a new map
    fun mergeParams(params: Map<String, Any>, out: Map<String, String>? = null): Map<String, String> {
        if (out != null) {
            // Copies out first, so out stays unchanged and params keys override it; for example,
            // out a=1 plus params a=2 gives a=2.
            val merged = LinkedHashMap(out)
            params.forEach { (key, value) -> merged[key] = value.toString() }
            return merged
        }
        return analytics.dispatch.toStringMap(this, params)
    }

    fun toStringMap(params: Map<String, Any>): Map<String, String> = analytics.dispatch.toStringMap(this, params)
}
