/*
 * Receives playback callbacks from the XNativeView that NativeAdRenderer creates, and only writes
 * one debug message for each event: completion, error, pause, rendering start and resume. It keeps
 * no state and does not change playback, so the order of the callbacks does not matter to it.
 */
package app.ad.nativeview

import app.settings2.Settings2
import app.codec.decode.decodeString
import com.baidu.mobads.sdk.api.INativeVideoListener
import com.jra.crypto.NativeStringDecryptor

class NativeVideoListener : INativeVideoListener {
    override fun onCompletion() {
        Settings2.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 140), decodeString(byteArrayOf(), 81))
    }

    override fun onError() {
        Settings2.debug(decodeString(byteArrayOf(), 191), NativeStringDecryptor.decrypt(byteArrayOf(), 225))
    }

    override fun onPause() {
        Settings2.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 1), decodeString(byteArrayOf(), 109))
    }

    override fun onRenderingStart() {
        Settings2.debug(decodeString(byteArrayOf(), 180), decodeString(byteArrayOf(), 107))
    }

    override fun onResume() {
        Settings2.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 159), decodeString(byteArrayOf(), 33))
    }
}
