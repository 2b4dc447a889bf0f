/*
 * Looks up a package's signing certificates through PackageManager, hashes each with MessageDigest
 * and formats the digests as hex. getDigestList is the central path: it matches the requested type
 * against the three algorithm names in the key fields and hashes every signature with
 * digestSignatureUpper. It then stores the list in a cache keyed by type alone, so a later call
 * with the same type returns that list whatever package is passed. The getFirstDigest methods
 * return the first entry of such a list.
 */
package app.signature.check

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.security.MessageDigest
import java.util.Locale

/**
 * Computes hex digests of an installed package's signing certificates
 * and caches the resulting lists.
 */
object SignatureHelper {

    // Digest algorithm names
    private val keyFirst = decodeString(byteArrayOf(), 116)
    /**
     * keySecond and keyThird come from NativeStringDecryptor, while keyFirst comes from
     * decodeString. All three are computed once, when the object is first used.
     */
    private val keySecond = NativeStringDecryptor.decryptToString(byteArrayOf(), 218)
    private val keyThird = NativeStringDecryptor.decryptToString(byteArrayOf(), 207)

    // Cache of computed digest lists
    private val digestCache = HashMap<String, ArrayList<String>>()

    /**
     * Digest signature with uppercase hex
     */
    private fun digestSignatureUpper(sig: Signature, type: String): String {
        val sigByte = sig.toByteArray()
        // Kept as the result when hashing throws.
        var text = decodeString(byteArrayOf(), 249)
        try {
            // An unknown algorithm name makes getInstance throw NoSuchAlgorithmException, which
            // the catch turns into the fallback text.
            val md = MessageDigest.getInstance(type)
            if (md != null) {
                val digestByte = md.digest(sigByte)
                val it = digestByte.iterator()

                val builder = StringBuilder()
                while (it.hasNext()) {
                    val byte = it.next()
                    // Or-ing 0x100 forces three hex digits, so substring(1, 3) keeps a leading
                    // zero. For example, byte 0x0A becomes 0x10A, or "10a", which gives "0A" after
                    // uppercasing.
                    val code = Integer.toHexString(byte.toInt() and 0xFF or 0x100)
                    builder.append(code.substring(1, 3).uppercase(Locale.getDefault()))
                    builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 3))
                }
                // Drops only the last character, which removes the trailing separator only when
                // the separator is a single character.
                text = builder.substring(0, builder.length - 1).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return text
    }

    /**
     * Digest signature with lowercase hex
     */
    private fun digestSignatureLower(sig: Signature, type: String): String {
        val sigByte = sig.toByteArray()
        var text = decodeString(byteArrayOf(), 85)
        try {
            val md = MessageDigest.getInstance(type)
            if (md != null) {
                val digestByte = md.digest(sigByte)
                val it = digestByte.iterator()

                val builder = StringBuilder()
                while (it.hasNext()) {
                    val byte = it.next()
                    val code = Integer.toHexString(byte.toInt() and 0xFF or 0x100)
                    // Same zero padding as the uppercase variant, but the digits stay lowercase
                    // and no separator is added, so 0x0A gives "0a".
                    builder.append(code.substring(1, 3))
                }
                text = builder.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return text
    }

    /**
     * Get package signatures
     */
    private fun getPackageSignatures(context: Context, packageName: String): Array<Signature>? {
        try {
            // Any failure, such as an unknown package name, returns null, which getDigestList
            // treats as no signatures.
            val packageInfo = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES
            )
            return packageInfo.signatures
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // ========== KEY GETTERS ==========

    fun getKeyFirst(): String = keyFirst

    fun getKeySecond(): String = keySecond

    fun getKeyThird(): String = keyThird

    // ========== SIGNATURE GETTERS ==========

    /**
     * Get digest list for given type (with caching)
     */
    fun getDigestList(context: Context?, packageName: String, type: String?): ArrayList<String>? {
        // Returns null and caches nothing when context or type is missing.
        if (context == null || type == null) return null
        // A cached list is returned as is. An empty list from a failed lookup is also cached, so
        // the lookup is not retried.
        if (digestCache[type] != null) return digestCache[type]

        val sigList = ArrayList<String>()
        try {
            val signatures = getPackageSignatures(context, packageName)
            if (signatures != null) {
                for (sig in signatures) {
                    // The decryptToString value is kept for a type that matches none of the key
                    // fields, giving one such entry per signature.
                    var sigText = NativeStringDecryptor.decryptToString(byteArrayOf(), 83)
                    sigText = when (type) {
                        keyFirst -> digestSignatureUpper(sig, keyFirst)
                        keySecond -> digestSignatureUpper(sig, keySecond)
                        keyThird -> digestSignatureUpper(sig, keyThird)
                        else -> sigText
                    }
                    sigList.add(sigText)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The list is cached even when empty or cut short by an exception.
        digestCache[type] = sigList
        // The cached instance itself is returned, so a caller that modifies it also changes the
        // cache.
        return sigList
    }

    /**
     * Get first digest using the third algorithm, or an empty string
     */
    fun getFirstDigestOne(context: Context, packageName: String): String {
        val list = getDigestList(context, packageName, keyThird)
        // takeUnless turns an empty list into null, so the elvis returns an empty string rather
        // than get(0) throwing.
        return list?.takeUnless { it.isEmpty() }?.get(0) ?: ""
    }

    /**
     * Get first digest using the second algorithm, or an empty string
     */
    fun getFirstDigestTwo(context: Context, packageName: String): String {
        // Shares the per-type cache, so it returns whatever list an earlier keySecond call stored.
        val list = getDigestList(context, packageName, keySecond)
        return list?.takeUnless { it.isEmpty() }?.get(0) ?: ""
    }

    /**
     * Get first digest using the first algorithm, or an empty string
     */
    fun getFirstDigestThree(context: Context, packageName: String): String {
        // Shares the per-type cache, so it returns whatever list an earlier keyFirst call stored.
        val list = getDigestList(context, packageName, keyFirst)
        return list?.takeUnless { it.isEmpty() }?.get(0) ?: ""
    }
}
