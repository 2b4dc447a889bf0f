/*
 * Declares the five persisted values each store variant exposes, three Int counts and two Long
 * times, plus two shared default strings decoded once at class initialization.
 */
package app.cache.store

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

abstract class CounterStore {
    companion object {
        @JvmField
        val DEFAULT_NAME: String = decodeString(byteArrayOf(), 100)

        @JvmField
        val DEFAULT_KEY: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 116)
    }

    abstract var firstCount: Int
    abstract var secondCount: Int
    abstract var thirdCount: Int
    abstract var firstTime: Long
    abstract var secondTime: Long
}
