package app.network.adapter

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Completes the deferred with the whole [Response] of a [Call], or exceptionally on failure.
 */
internal class DeferredCallback(private val deferred: CompletableDeferred<Any?>): Callback<Any?>{
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        deferred.completeExceptionally(e)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        deferred.complete(response)
    }
}
