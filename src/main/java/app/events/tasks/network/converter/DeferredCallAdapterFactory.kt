package app.events.tasks.network.converter

import retrofit2.CallAdapter

/** Adapts service methods that return a Deferred (see app.network.adapter.DeferredCallAdapterFactory). */
object DeferredCallAdapterFactory {
    @JvmStatic
    fun create(): CallAdapter.Factory = app.network.adapter.DeferredCallAdapterFactory()
}
