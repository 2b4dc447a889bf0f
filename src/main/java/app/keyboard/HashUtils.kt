/*
 * Hashes UTF-8 text with MessageDigest and renders the digest as lowercase hexadecimal. The three
 * variants differ only in the algorithm name, which each decodes on every call. Any exception,
 * such as an unsupported algorithm, is printed and turned into an empty string, so an empty result
 * signals failure.
 */
package app.keyboard

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.security.MessageDigest

object HashUtils {

    fun digestText(input: String): String {
        return try {
            // NoSuchAlgorithmException lands in the catch below if the decrypted name is not a
            // supported algorithm.
            val md = MessageDigest.getInstance(NativeStringDecryptor.decrypt(byteArrayOf(),212))
            val textBytes = input.toByteArray(Charsets.UTF_8)
            val digestBytes = md.digest(textBytes)
            toHexString(digestBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun digestTextAlt1(input: String): String {
        return try {
            val md = MessageDigest.getInstance(decodeString(byteArrayOf(),98))
            val textBytes = input.toByteArray(Charsets.UTF_8)
            val digestBytes = md.digest(textBytes)
            toHexString(digestBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun digestTextAlt2(input: String): String {
        return try {
            val md = MessageDigest.getInstance(decodeString(byteArrayOf(),119))
            val textBytes = input.toByteArray(Charsets.UTF_8)
            val digestBytes = md.digest(textBytes)
            toHexString(digestBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun toHexString(bytes: ByteArray): String {
        val hexString = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF maps the signed byte into 0..255, so byte -1 yields ff rather than
            // ffffffff.
            val hex = Integer.toHexString(0xFF and b.toInt())
            // Values below 16 produce a single digit and get the decoded string prepended; e.g.
            // byte 10 yields a.
            if (hex.length < 2) {
                hexString.append(decodeString(byteArrayOf(),221))
            }
            hexString.append(hex)
        }
        return hexString.toString()
    }

}
