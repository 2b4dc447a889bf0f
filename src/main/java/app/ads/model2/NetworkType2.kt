/*
 * Exposes five string constants and maps a network type name onto a string code, with a fallback
 * for names that match no branch.
 */
package app.ads.model2

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.util.Locale

object NetworkType2 {
    /**
     * Each constant is computed once, on first access to the object.
     */
    val CODE_A = decodeString(byteArrayOf(), 249)
    val CODE_B = NativeStringDecryptor.decryptToString(byteArrayOf(), 170)
    val CODE_C = decodeString(byteArrayOf(), 132)
    val CODE_D = NativeStringDecryptor.decryptToString(byteArrayOf(), 61)
    val CODE_E = decodeString(byteArrayOf(), 204)

    fun parse(networkType: String): String {
        // Lowercasing with Locale.ROOT keeps matching the same whatever the device locale.
        return when (networkType.lowercase(Locale.ROOT)) {
            // This branch repeats the CODE_A call rather than reading the field.
            NativeStringDecryptor.decryptToString(byteArrayOf(), 18) -> decodeString(byteArrayOf(), 249)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 46) -> decodeString(byteArrayOf(), 89)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 168) -> NativeStringDecryptor.decryptToString(byteArrayOf(), 2)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 73) -> NativeStringDecryptor.decryptToString(byteArrayOf(), 34)
            decodeString(byteArrayOf(), 164) -> decodeString(byteArrayOf(), 192)
            else -> NativeStringDecryptor.decryptToString(byteArrayOf(), 94)
        }
    }
}
