/*
 * Builds request parameter lists from the SDK configuration and signs them with an MD5 digest that
 * mixes in the app key. Callers collect pairs, for instance from getCommonParams, then pass a
 * mutable list to sign, signBase64 or signWithFlag. Each of these sorts the list in place by key,
 * joins it with joinParams and hashes the joined text plus the app key. The two Base64 variants
 * then append the signature, and in one case a flag pair, to the same list and return the rejoined
 * text as URL-safe Base64, so every signing call changes the caller's list.
 */
package app.api.service

import app.binding.layout.SdkManager
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import okio.ByteString.Companion.encodeUtf8
import java.io.IOException

object ParamSigner {
    fun baseParams(): List<Pair<String, String>> {
        val sdk = SdkManager.getConfig()
        return arrayListOf()
    }

    fun getCommonParams(): List<Pair<String, String>> {
        val sdk = SdkManager.getConfig()
        // Every key string comes from a native decryption call at run time, and the timestamp is
        // read on each call, so two calls give different values.
        return arrayListOf(
            NativeStringDecryptor.decrypt(byteArrayOf(), 146) to sdk.getSessionToken(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 55) to sdk.getLocale(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 251) to sdk.getAppId(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 32) to sdk.getAppVersion(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 115) to NativeStringDecryptor.decrypt(byteArrayOf(), 220),
            decodeString(byteArrayOf(), 68) to System.currentTimeMillis().toString(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 162) to sdk.getChannel(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 146) to sdk.getDeviceId(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 72) to sdk.getOaid(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 254) to sdk.getDeviceModel(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 180) to sdk.getOsVersion()
        )
    }

    fun getConfigMap(): Map<String, Any?> {
        return mapOf(
            NativeStringDecryptor.decrypt(byteArrayOf(), 241) to SdkManager.getAppVersion(),
            decodeString(byteArrayOf(), 220) to SdkManager.getDeviceInfo(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 204) to SdkManager.getSystemInfo(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 52) to SdkManager.getNetworkInfo(),
            NativeStringDecryptor.decrypt(byteArrayOf(), 226) to SdkManager.getPackageChannel()
        )
    }

    // Joins "key=value" pairs, skipping any pair with an empty key or value.
    @Throws(IOException::class)
    private fun joinParams(params: List<Pair<String, String>>): String {
        // For example, [("b","2"),("c",""),("a","1")] joins to "b=2", the separator, then "a=1":
        // input order is kept, which is why the signers sort before joining.
        return params.asSequence()
            .filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
            .joinToString(NativeStringDecryptor.decrypt(byteArrayOf(), 74)) { it.first + "=" + it.second }
    }

    // Sorts the params by key and returns the MD5 hex of the joined params followed by the app key.
    @Throws(IOException::class)
    fun sign(params: MutableList<Pair<String, String>>): String {
        // Sorting mutates the caller's list, and the sort is stable, so pairs with equal keys keep
        // their given order; String.compareTo is case sensitive, so "Z" sorts before "a".
        params.sortWith(keyComparator)
        val sdk = SdkManager.getConfig()
        val query = joinParams(params)
        val raw = StringBuilder().append(query)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 55)).append(sdk.getAppKey()).toString()
        // okio's hex() gives 32 lowercase hex characters for the 16-byte digest.
        return raw.encodeUtf8().md5().hex()
    }

    // Appends the signature to the params and returns the joined params as URL-safe Base64.
    @Throws(IOException::class)
    fun signBase64(params: MutableList<Pair<String, String>>): String {
        params.sortWith(keyComparator)
        val sdk = SdkManager.getConfig()
        val query = joinParams(params)
        val raw = StringBuilder().append(query)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 244)).append(sdk.getAppKey()).toString()
        val signature = raw.encodeUtf8().md5().hex()
        // The signature covers only the pairs present before this add, and the new pair goes at
        // the end, outside the sorted order.
        params.add(NativeStringDecryptor.decrypt(byteArrayOf(), 2) to signature)
        return joinParams(params).encodeUtf8().base64Url()
    }

    // Like signBase64, but also appends a param whose value depends on the flag.
    @Throws(IOException::class)
    fun signWithFlag(flag: Boolean, params: MutableList<Pair<String, String>>): String {
        params.sortWith(keyComparator)
        val sdk = SdkManager.getConfig()
        val query = joinParams(params)
        val raw = StringBuilder().append(query)
            .append(decodeString(byteArrayOf(), 230)).append(sdk.getAppKey()).toString()
        val signature = raw.encodeUtf8().md5().hex()
        params.add(NativeStringDecryptor.decrypt(byteArrayOf(), 215) to signature)
        // Both appended pairs come after the hash is taken, so the flag value is not part of the
        // signed text.
        params.add(
            decodeString(byteArrayOf(), 10) to
                if (flag) NativeStringDecryptor.decrypt(byteArrayOf(), 95)
                else decodeString(byteArrayOf(), 164)
        )
        return joinParams(params).encodeUtf8().base64Url()
    }

    // Orders pairs by key, with nulls last.
    private val keyComparator = Comparator<Pair<String, String>?> { a, b ->
        when {
            // Two nulls compare equal and a null sorts after any pair; non-null pairs compare by
            // key only, so values never affect order.
            a == null && b == null -> 0
            a == null -> 1
            b == null -> -1
            else -> a.first.compareTo(b.first)
        }
    }
}
