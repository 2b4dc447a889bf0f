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
    fun mergeParams(params: Map<String, Any>, out: MutableMap<String, String>? = null): Map<String, String> {
        if (out != null) {
            params.forEach { (key, value) -> out[key] = value.toString() }
            return out
        }
        return StringParams.toStringMap(this, params)
    }
}
