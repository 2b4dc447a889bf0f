/*
 * Handles an incoming link by reading one integer query parameter from its URI, passing it, or a
 * fallback code, to AlipayChannel listeners, and then closing at once. Its view cache helpers look
 * up views by id and keep them in a map until cleared.
 */
package com.midavio

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.codec.decode.decodeString
import app.pay.alipay.AlipayChannel
import app.wxlogin.logWithTag
import com.jra.crypto.NativeStringDecryptor

class DeepLinkActivity : Activity() {
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * When the intent carries no data URI, no listener is notified and the activity only finishes.
     */
    private fun handleDeepLink() {
        val uri: Uri? = intent.data

        if (uri != null) {
            logWithTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 165), NativeStringDecryptor.decryptToString(byteArrayOf(), 139) + "$uri")

            // A missing or unparsable parameter yields null
            val codeStr = runCatching {
                uri.getQueryParameter(decodeString(byteArrayOf(), 150))?.toInt()
            }.getOrNull()

            logWithTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 187), decodeString(byteArrayOf(), 115) + "$codeStr]")

            // A null result maps to 20000. A parameter that is absent or reads "abc" sends 20000,
            // while "9000" sends 9000.
            if (codeStr == null) {
                AlipayChannel.notifyListeners(20000, "")
            } else {
                AlipayChannel.notifyListeners(codeStr, "")
            }
        }

        // Close the activity in every case
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logWithTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 253), decodeString(byteArrayOf(), 33))
        handleDeepLink()
    }


    /**
     * Returns the stored view if there is one. Otherwise it calls findViewById and caches only
     * non-null results, so an id that is not found is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
