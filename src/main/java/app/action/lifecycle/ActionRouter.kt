/*
 * Routes a TypedValue2 to the ServiceContract that AdRegistry finds for it, and answers key
 * membership through the same registry.
 */
package app.action.lifecycle

import app.ads.lifecycle.AdRegistry
import app.ads.model2.TypedValue2
import app.codec.decode.decodeString
import app.settings2.Settings2 as LogTag
import com.jra.crypto.NativeStringDecryptor

object ActionRouter {
    fun dispatch(event: TypedValue2): Boolean {
        val serviceContract = AdRegistry.getInstance().find(event)
        // True means no contract matched and only a debug line is logged. False means the event
        // reached the contract's setImageLoader.
        if (serviceContract == null) {
            LogTag.withTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 180))
                .debug(
                    decodeString(byteArrayOf(), 247),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 141) + event + "]"
                )
            return true
        }
        serviceContract.setImageLoader(event)
        return false
    }

    /**
     * Lets callers write key in ActionRouter.
     */
    operator fun contains(key: String): Boolean {
        return AdRegistry.getInstance().contains(key)
    }
}
