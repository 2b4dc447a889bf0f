package app.glide

import app.events.tasks.network.ServiceFactory
import okhttp3.OkHttpClient

/**
 * AdContext
 * - The app's shared OkHttp client for Glide's URL loader (OkHttpGlideModule, API 23 and below).
 */
object AdContext {
    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = ServiceFactory.getClient()
}
