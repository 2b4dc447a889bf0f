package app.sdk.analytics.event

import app.login.prefs.PrefsFacade
import com.jra.crypto.NativeStringDecryptor

/** The settings text kept in prefs, which SettingsStore starts from (empty until one is stored). */
object AppSettings {
    fun getStoredValue(): String = PrefsFacade.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 0), "")
}
