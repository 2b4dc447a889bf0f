package app.binding.layout

import com.tencent.mmkv.MMKV

/** Keeps the time the user accepted the privacy terms (0 until accepted). */
object Prefs {
    private const val KEY_CONSENT_TIME = "consent_time"

    @JvmStatic
    fun saveTime(time: Long) {
        MMKV.defaultMMKV().encode(KEY_CONSENT_TIME, time)
    }

    @JvmStatic
    fun loadTime(): Long = MMKV.defaultMMKV().decodeLong(KEY_CONSENT_TIME, 0L)
}
