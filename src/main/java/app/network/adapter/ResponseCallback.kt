/*
 * Completes the deferred with the body of a successful response, fails it with HttpException for
 * any other status, and fails it with the transport exception when the call itself errors.
 */
package app.network.adapter

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class ResponseCallback(private val deferred: CompletableDeferred<Any?>): Callback<Any?> {
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        deferred.completeExceptionally(e)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // isSuccessful covers codes 200 to 299; a body-less reply such as a 204 completes the
        // deferred with null.
        if (response.isSuccessful) deferred.complete(response.body())
        else deferred.completeExceptionally(HttpException(response))
    }
}
