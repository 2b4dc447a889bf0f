/*
 * Declares the callback that receives a reported error's message and exception.
 */
package errorhub.api.core

interface ErrorCallback {
    fun onError(message: String?, throwable: Exception?)
}
