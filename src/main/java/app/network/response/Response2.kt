/*
 * Wraps a result as a mutable code, message and data triple, where code 0 means success. The
 * companion builds success values that carry data and error values that carry none.
 */
package app.network.response

import app.codec.decode.decodeString

data class Response2<T>(
    var code: Int,
    var message: String? = null,
    var data: T? = null,
) {
    val isSuccess: Boolean
        get() = code == codeSuccess

    companion object ResponseFactory {
        /** The factory under the name other callers use (Response2.FACTORY.of(...)). */
        val FACTORY: ResponseFactory get() = this

        val codeSuccess = 0
        val codeError = 1

        fun <T> of(data: T): Response2<T> {
            // The code is always codeSuccess, so isSuccess is true for every value built here.
            return Response2(codeSuccess, decodeString(byteArrayOf(), 137), data)
        }

        fun <T> withCodeAndMessage(
            code: Int = codeError,
            message: String? = decodeString(byteArrayOf(), 65),
        ): Response2<T> {
            // The data field stays null, and passing codeSuccess here still makes isSuccess true.
            return Response2(code, message)
        }

        // The name other callers use for withCodeAndMessage.
        fun <T> createWithDefaults(
            code: Int = codeError,
            message: String? = decodeString(byteArrayOf(), 65),
        ): Response2<T> = withCodeAndMessage(code, message)
    }
}
