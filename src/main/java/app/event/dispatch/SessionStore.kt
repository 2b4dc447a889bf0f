/*
 * Reads and writes counters and a time in EventStorage's settings store, fetching the store on
 * every property access instead of caching values. StoreEntry keeps one counter per name and value
 * pair, while the object's own count and time use two fixed decrypted keys.
 */
package app.event.dispatch

import app.codec.decode.decodeString
import app.data.storage.getIntWithDefault
import app.data.storage.getLongWithDefault
import app.event.dispatch.storage.EventStorage
import app.log.AppLogger
import com.jra.crypto.NativeStringDecryptor

/**
 * Counters and times kept in the event settings store.
 */
object SessionStore {

    /**
     * Counter stored under a key built from [name] and [value].
     */
    class StoreEntry(
        val name: String,
        val value: String
    ) {
        /**
         * Trimming lets padded input share a counter, so name "x " and value " 1" map to the
         * prefix followed by x:1.
         */
        private val key = "${decodeString(byteArrayOf(), 204)}${name.trim()}:${value.trim()}"
        var count: Int
            get() = EventStorage.settingsStore().getIntWithDefault(key)
            set(v) {
                EventStorage.settingsStore().putInt(key, v)
            }
    }

    fun internalCreate(name: String, value: String): StoreEntry {
        return StoreEntry(name, value)
    }

    val isEnabled: Boolean
        get() = AppLogger.settings.consoleEnabled

    var count: Int
        get() = EventStorage.settingsStore().getIntWithDefault(NativeStringDecryptor.decryptToString(byteArrayOf(), 78))
        set(v) {
            EventStorage.settingsStore().putInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 78), v)
        }

    var time: Long
        get() = EventStorage.settingsStore().getLongWithDefault(NativeStringDecryptor.decryptToString(byteArrayOf(), 185))
        set(v) {
            EventStorage.settingsStore().putLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 185), v)
        }

    /**
     * Adds offset to the stored time, so a time of 1000 with an offset of 500 gives 1500.
     */
    fun deadlineAfter(offset: Long): Long = time + offset

    fun currentTime(): Long = time
}
