package app.config.refresh

import app.login.prefs.PrefsFacade
import com.jra.crypto.NativeStringDecryptor

/**
 * Persisted state of [ConfigRefresher]: the enabled switch (on until turned off), the last
 * schedule verdict, the interval it was worked out for, and the refreshing mark.
 */
object FieldReader {
    private val enabledKey get() = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)
    private val flagKey get() = NativeStringDecryptor.decryptToString(byteArrayOf(), 1)
    private val timestampKey get() = NativeStringDecryptor.decryptToString(byteArrayOf(), 2)
    private val refreshingKey get() = NativeStringDecryptor.decryptToString(byteArrayOf(), 3)

    fun storedFlag(): Boolean = PrefsFacade.getBoolean(enabledKey, true)

    fun writeEnabled(enabled: Boolean) = PrefsFacade.putBoolean(enabledKey, enabled)

    fun isEnabledStored(): Boolean = PrefsFacade.getBoolean(flagKey, false)

    fun writeFlag(flag: Boolean) = PrefsFacade.putBoolean(flagKey, flag)

    fun storedTimestamp(): Long = PrefsFacade.getLong(timestampKey, -1L)

    fun writeTimestamp(value: Long) = PrefsFacade.putLong(timestampKey, value)

    fun isRefreshing(): Boolean = PrefsFacade.getBoolean(refreshingKey, false)
}
