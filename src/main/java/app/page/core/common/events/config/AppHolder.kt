package app.page.core.common.events.config

import com.jra.crypto.NativeStringDecryptor

/** Hidden setting names SettingsReader looks up. */
object AppHolder {
    /** Name of the on/off setting SettingsReader.getBooleanOn reads (on when absent). */
    fun isEnabled(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)
}
