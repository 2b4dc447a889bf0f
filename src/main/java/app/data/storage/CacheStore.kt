/*
 * Holds one lazily built Gson instance, created on first access.
 */
package app.data.storage

import com.google.gson.GsonBuilder

object CacheStore{
    val gsonLazy = lazy { GsonBuilder().create() }
}
