package app.glide

import app.coroutine.HttpServiceFactory
import okhttp3.OkHttpClient

/**
 * AdContext
 * - The app's shared OkHttp client for Glide's URL loader (OkHttpGlideModule, API 23 and below).
 */
object AdContext {
    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = HttpServiceFactory.getCachedClient()
}
