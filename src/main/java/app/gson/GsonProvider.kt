/*
 * Supplies one default-configured Gson, created on the first getGson call and reused afterwards.
 */
package app.gson

import app.session.request.AdRequestInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder

// Gson Provider

class GsonProvider : AdRequestInfo.GsonProvider {
    private val gsonHolder: Gson by lazy {
        GsonBuilder().create()
    }

    override fun getGson(): Gson = gsonHolder
}
