/*
 * Keeps one string in MmkvStore under a fixed key, read by getStoredValue and written by
 * saveValue.
 */
package app.analytics2

import app.bundle.Transformer
import app.codec.decode.decodeString
import app.data.storage.MmkvStore

class PreferenceReader : Transformer<String, String> {
    companion object {
        @JvmField
        val storageName = decodeString(byteArrayOf(), 68)
        fun getStoredValue(): String? {
            return MmkvStore.instance.getString(decodeString(byteArrayOf(), 223), "")
        }
        /**
         * Returns false and skips the write when s equals the stored value, so saving the same
         * string twice reports a change only the first time.
         */
        fun saveValue(s: String): Boolean {
            if (s == getStoredValue()) {
                return false
            }
            MmkvStore.instance.putString(decodeString(byteArrayOf(), 223), s)
            return true
        }
    }

    /**
     * The argument s is ignored, and a null or empty stored value falls back to a fixed default.
     */
    override fun apply(s: String?): String {
        var pref = getStoredValue()
        if (pref.isNullOrEmpty()) {
            pref = decodeString(byteArrayOf(), 81)
        }
        return pref
    }
}
