/*
 * Defines a contract that sends parameters to a URL and reports the outcome as a SendResult.
 */
package analytics.dispatch

import app.codec.decode.decodeString

interface Publisher2 {
    /**
     * isSuccess, code and message only return success, statusCode and body. SUCCESS and FAILURE
     * are shared instances with codes 0 and 1.
     */
    class SendResult(val success: Boolean, val statusCode: Int, val body: String) {
        fun isSuccess(): Boolean = success

        val code: Int
            get() = statusCode

        val message: String
            get() = body

        companion object {
            @JvmStatic
            val SUCCESS: SendResult = SendResult(true, 0, "")

            @JvmStatic
            val FAILURE: SendResult = SendResult(false, 1, decodeString(byteArrayOf(), 222))
        }
    }

    fun publish(url: String, userAgent: String, contentType: String, params: Map<String, Any>?): SendResult
}
