package app.core

import com.jra.crypto.NativeStringDecryptor

/** Hidden values the ad popup config reads. */
object AppHolder {
    /** Tag of the ad popup messages (PopupMessage.getTag); its text is hidden. */
    @JvmStatic
    fun loadValue(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)
}
