package app.analytics.sink

import com.jra.crypto.NativeStringDecryptor

fun interface Fetcher {

    /**
     * The result of a [Fetcher.fetch] call.
     *
     * @property ok Whether the operation was successful.
     * @property code A status code providing additional information about the result.
     * @property message A message describing the result of the operation.
     */
    class FetchResult(
        val ok: Boolean,
        val code: Int,
        val message: String
    ) {
        companion object {
            private val failureResult =
                FetchResult(
                    false,
                    1,
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 162)
                )

            @JvmStatic
            fun failure(): FetchResult = failureResult

            private val successResult = FetchResult(true, 0, "")

            @JvmStatic
            fun success(): FetchResult = successResult
        }
    }

    fun fetch(
        url: String,
        tag: String,
        params: Map<String, Any>
    ): FetchResult
}
