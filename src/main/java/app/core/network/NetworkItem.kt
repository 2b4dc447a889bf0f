package app.core.network

/** An ad that runs its own network request: its request id, load timeout and request info. */
interface NetworkItem {
    fun setRequestId(id: String)

    fun getLoadTimeoutMs(): Long

    fun getRequestInfo(): RequestInfo?

    interface RequestInfo {
        fun setAttempt(attempt: Int)

        fun getRequestId(): String
    }
}
