package app.config.keys

import com.jra.crypto.NativeStringDecryptor

/** Hidden parts of the debug-panel password (DateTokenValidator: prefix + date + suffix). */
object AppHolder {
    /** Text before the date in the password; hidden. */
    @JvmStatic
    fun tokenPrefix(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)

    /** Text after the date in the password; hidden. */
    @JvmStatic
    fun tokenSuffix(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 1)
}
