/*
 * Saves and loads a ClockSample in preferences as one string. persist writes serverDate,
 * wallAtSync and elapsedAtSync joined by '|'. parse splits the stored string and reads the parts
 * back in that same order, returning null at the first check that fails. Each step of both methods
 * is logged through ValueStore, including the prefs key, the raw stored value and the resulting
 * sample.
 */
package app.clock

import app.codec.decode.decodeString
import app.keyboard.ValueStore
import app.login.prefs.PrefsFacade
import com.jra.crypto.NativeStringDecryptor

object ClockSampleStore {
    private val PREF_KEY = decodeString(byteArrayOf(), 183)
    @JvmField
    val SAMPLE_KEY = NativeStringDecryptor.decryptToString(byteArrayOf(), 110)
    @JvmField
    val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 57)
    @JvmField
    val SECONDARY_KEY = decodeString(byteArrayOf(), 205)

    fun parse(prefsKey: String): ClockSample? {
        ValueStore.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 199),
            StringBuilder().append(decodeString(byteArrayOf(), 224)).append(prefsKey).toString()
        )
        // An empty default is passed, so the check below treats an absent or blank value as no
        // sample.
        val encoded = PrefsFacade.getString(prefsKey, "")
        ValueStore.logInfo(
            decodeString(byteArrayOf(), 217),
            StringBuilder().append(decodeString(byteArrayOf(), 221)).append(encoded).toString()
        )

        if (encoded.isEmpty()) {
            ValueStore.logInfo(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 43),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 85)
            )
            return null
        }

        val parts = encoded.split(NativeStringDecryptor.decryptToString(byteArrayOf(), 126))
        // Anything other than exactly three parts, for example only two, is rejected whole instead
        // of being partly read.
        if (parts.size != 3) {
            ValueStore.logInfo(
                decodeString(byteArrayOf(), 88),
                StringBuilder().append(decodeString(byteArrayOf(), 180)).append(parts.size).append(decodeString(byteArrayOf(), 230)).toString()
            )
            return null
        }

        val server = parts[0].toLongOrNull()
        val wall = parts[1].toLongOrNull()
        val elapsed = parts[2].toLongOrNull()
        // All three parts must parse as Long. One malformed number discards the whole sample, so a
        // ClockSample is never built with some fields left at their defaults.
        if (server == null || wall == null || elapsed == null) {
            ValueStore.logInfo(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 11),
                decodeString(byteArrayOf(), 251)
            )
            return null
        }

        val sample = ClockSample(server, wall, elapsed)
        ValueStore.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 144),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 157) + sample
        )
        return sample
    }

    /**
     * Reports true in every case; it does not depend on the outcome of the preferences write.
     */
    fun persist(prefsKey: String, sample: ClockSample): Boolean {
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 249)).append(prefsKey)
        ValueStore.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 178),
            builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 165)).append(sample).toString()
        )
        // Stored as server|wall|elapsed
        PrefsFacade.putString(prefsKey, "${sample.serverDate}|${sample.wallAtSync}|${sample.elapsedAtSync}")
        return true
    }

}
