/*
 * Holds the map keys for event fields as strings computed when the object is first used, and maps
 * alias strings to replacements. resolveAlias lowercases its input with the root locale and
 * compares the result against each candidate in turn. It returns the replacement paired with the
 * first match, or the original input when nothing matches.
 */
package app.ads.model2

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.util.Locale

/**
 * Every key is a val initialised together with the object, so each decode runs once and later
 * reads return the stored string.
 */
object EventKeys {
    val appIdKey = NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 110)
    val codeKey = decodeString((byteArrayOf() as ByteArray), 120)
    val nameKey = NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 157)
    val bundleNameKey = decodeString((byteArrayOf() as ByteArray), 184)
    val aidKey = decodeString((byteArrayOf() as ByteArray), 64)
    val labelKey = NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 11)
    val valueKey = NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 30)
    val actionKey = NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 75)
    val debugKey = decodeString((byteArrayOf() as ByteArray), 80)
    val timestampKey = NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 106)
    val categoryKey = decodeString((byteArrayOf() as ByteArray), 120)
    val priorityKey = decodeString((byteArrayOf() as ByteArray), 24)
    val typeKey = decodeString((byteArrayOf() as ByteArray), 154)

    val schemaKey = NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 82)

    // Maps a known alias (compared case-insensitively) to its replacement; anything else is returned unchanged.
    fun resolveAlias(alias: String): String {
        return when (alias.lowercase(Locale.ROOT)) {
            // Candidates are computed on every call and tried top to bottom. Evaluation stops at
            // the first one equal to the lowered alias, so earlier branches take precedence over
            // later ones.
            decodeString((byteArrayOf() as ByteArray), 5) -> {
                NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 95)
            }

            NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 53) -> {
                NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 245)
            }

            decodeString((byteArrayOf() as ByteArray), 56) -> {
                decodeString((byteArrayOf() as ByteArray), 119)
            }

            decodeString((byteArrayOf() as ByteArray), 22) -> {
                NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 219)
            }

            decodeString((byteArrayOf() as ByteArray), 81) -> {
                decodeString((byteArrayOf() as ByteArray), 183)
            }

            decodeString((byteArrayOf() as ByteArray), 5) -> {
                decodeString((byteArrayOf() as ByteArray), 96)
            }

            NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 163) -> {
                decodeString((byteArrayOf() as ByteArray), 85)
            }

            decodeString((byteArrayOf() as ByteArray), 33) -> {
                decodeString((byteArrayOf() as ByteArray), 25)
            }

            NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 37) -> {
                decodeString((byteArrayOf() as ByteArray), 205)
            }

            NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 221) -> {
                NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 177)
            }

            NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 128) -> {
                decodeString((byteArrayOf() as ByteArray), 178)
            }

            // This is the last candidate. When none match, the else branch returns alias exactly
            // as passed, not lowered, so an unrecognised "Foo" comes back as "Foo".
            NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 46) -> {
                decodeString((byteArrayOf() as ByteArray), 214)
            }

            else -> alias
        }
    }
}
