package app.ad.nativeview

import app.ad.core.util.log.Logger
import app.codec.decode.strings.runtime.decodeString
import com.baidu.mobads.sdk.api.INativeVideoListener
import com.jra.crypto.NativeStringDecryptor

class NativeVideoListener : INativeVideoListener {
    override fun onCompletion() {
        Logger.d(NativeStringDecryptor.decrypt(byteArrayOf(), 140), decodeString(byteArrayOf(), 81))
    }

    override fun onError() {
        Logger.d(decodeString(byteArrayOf(), 191), NativeStringDecryptor.decrypt(byteArrayOf(), 225))
    }

    override fun onPause() {
        Logger.d(NativeStringDecryptor.decrypt(byteArrayOf(), 1), decodeString(byteArrayOf(), 109))
    }

    override fun onRenderingStart() {
        Logger.d(decodeString(byteArrayOf(), 180), decodeString(byteArrayOf(), 107))
    }

    override fun onResume() {
        Logger.d(NativeStringDecryptor.decrypt(byteArrayOf(), 159), decodeString(byteArrayOf(), 33))
    }
}
