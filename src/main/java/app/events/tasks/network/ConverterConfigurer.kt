/*
 * Supplies a Retrofit builder step that registers a JsonResponseConverterFactory wrapping the
 * shared Gson converter, using the mode given at construction.
 */
package app.events.tasks.network

import app.bundle.Callback2
import app.events.tasks.network.converter.envelope.JsonResponseConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ConverterConfigurer(private val mode: Int) : Callback2<Retrofit.Builder> {

    override fun accept(builder: Retrofit.Builder?) {
        // A null builder is skipped, so nothing is registered.
        if (builder == null) {
            return
        }
        builder.addConverterFactory(
            JsonResponseConverterFactory.create(
                ServiceFactory.gson,
                GsonConverterFactory.create(ServiceFactory.gson),
                mode
            )
        )
    }
}
