/*
 * Lets Retrofit service methods return a Deferred instead of a Call. get inspects the declared
 * return type and picks one of two adapters. Each adapter creates a CompletableDeferred, enqueues
 * the call with a callback that completes it, and ties cancellation of the deferred back to the
 * call. Deferred<Response<X>> yields the whole Response whatever its status, while Deferred<X>
 * yields only the body of a successful response or fails with HttpException.
 */
package app.network.adapter

import app.codec.decode.decodeString
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * A Retrofit call adapter factory that converts the [Call] into a [Deferred].
 */
internal class DeferredCallAdapterFactory: CallAdapter.Factory() {
    override operator fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory does not handle the type, so it moves on to
        // the next registered factory.
        if (Deferred::class.java != getRawType(type)) return null
        val resultType: Type
        // A raw Deferred with no type argument cannot be adapted, so check throws
        // IllegalStateException with the decoded message.
        check(type is ParameterizedType){ 
            decodeString(byteArrayOf(), 11)
        }
        // For Deferred<Response<User>> this is Response<User>, and the branch below passes User
        // on; for Deferred<User> it is User itself.
        val responseType: Type = getParameterUpperBound(0, type)

        return if (getRawType(responseType) == Response::class.java) {
            check(responseType is ParameterizedType) {
                decodeString(byteArrayOf(), 113)
            }
            resultType = getParameterUpperBound(0, responseType)
            ResponseDeferredAdapter<Any?>(resultType)
        }
        else RawDeferredAdapter<Any?>(responseType)
    }

    private class RawDeferredAdapter<T>(private val type: Type): CallAdapter<T, Deferred<T>> {
        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<T>): Deferred<T> {
            val deferred = CompletableDeferred<T>()

            // If the awaiting coroutine cancels the deferred before a reply arrives, the in-flight
            // HTTP call is cancelled too.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) call.cancel()
            }

            (call as Call<Any?>).enqueue(ResponseCallback(deferred as CompletableDeferred<Any?>))

            return deferred
        }

        override fun responseType(): Type = type
    }

    private class ResponseDeferredAdapter<T>(private val type: Type): CallAdapter<T, Deferred<Response<T>>> {
        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<T>): Deferred<Response<T>> {
            val clientDisconnected = CompletableDeferred<Response<T>>()

            // Same cancellation link as the raw adapter.
            clientDisconnected.invokeOnCompletion {
                if (clientDisconnected.isCancelled) call.cancel()
            }
            (call as Call<Any?>).enqueue(DeferredCallback(clientDisconnected as CompletableDeferred<Any?>))

            return clientDisconnected
        }

        override fun responseType(): Type = type
    }

    companion object
}
