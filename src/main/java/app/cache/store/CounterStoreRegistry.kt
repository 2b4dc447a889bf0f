/*
 * Hands out one cached CounterStore per namespace and key pair, with separate maps for the primary
 * and secondary variants. Each getter first turns the pair into a combined "namespace:key" string
 * through a hash-indexed cache, then returns the recorded instance or creates and records a new
 * one, so repeated calls with the same pair get the same object.
 */
package app.cache.store

import androidx.collection.ArrayMap
import androidx.collection.SparseArrayCompat

object CounterStoreRegistry {
    private val primaryStores = ArrayMap<String, CounterStore>()
    private val secondaryStores = ArrayMap<String, CounterStore>()
    private val keyCache = SparseArrayCompat<String>(64)

    // Caches the "namespace:key" string under the combined hash of both parts
    private fun buildKey(namespace: String, key: String): String {
        val hash = 31 * key.hashCode() + namespace.hashCode()
        var cached = keyCache[hash]
        // A missing entry reads as null, so the string is built on the first request for a hash
        // and reused afterwards.
        if (cached.isNullOrEmpty()) {
            cached = "$namespace:$key"
            keyCache.put(hash, cached)
        }
        return cached
    }

    @Synchronized
    fun getPrimaryStore(namespace: String, key: String): CounterStore {
        val keyString = buildKey(namespace, key)
        // The inner block repeats the lookup before constructing, so only one new instance is ever
        // recorded for a given key string.
        return primaryStores[keyString] ?: synchronized(primaryStores) {
            primaryStores[keyString] ?: PrimaryCounterStore(namespace, key).also {
                primaryStores[keyString] = it
            }
        }
    }

    @Synchronized
    fun getSecondaryStore(namespace: String, key: String): CounterStore {
        val keyString = buildKey(namespace, key)
        return secondaryStores[keyString] ?: synchronized(secondaryStores) {
            secondaryStores[keyString] ?: SecondaryCounterStore(namespace, key).also {
                secondaryStores[keyString] = it
            }
        }
    }
}
