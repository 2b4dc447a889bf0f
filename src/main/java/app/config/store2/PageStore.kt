/*
 * Persists server-time samples as Gson JSON strings in MMKV, one sample per caller key.
 */
package app.config.store2

import app.data.storage.MmkvStore
import com.google.gson.Gson

/**
 * Keeps server-time samples ([CacheEntry]) in MMKV as JSON under the caller's key.
 */
class PageStore private constructor() {
    private val gson = Gson()

    fun saveEntry(key: String, entry: CacheEntry) {
        MmkvStore.instance.putString(key, gson.toJson(entry))
    }

    fun parseEntry(key: String): CacheEntry? {
        val json = MmkvStore.instance.getString(key, "")
        // A missing key reads as an empty string and malformed JSON is caught, so both give null
        // rather than an exception.
        if (json.isEmpty()) return null
        return runCatching { gson.fromJson(json, CacheEntry::class.java) }.getOrNull()
    }

    companion object {
        @JvmStatic
        val instance: PageStore by lazy { PageStore() }
    }
}
