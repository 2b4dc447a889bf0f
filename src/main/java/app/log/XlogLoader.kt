/*
 * Loads two native libraries when it is constructed, so an instance must exist before xlog is
 * used. It also lazily supplies one AtomicInteger that starts at a random value from 0 to 65534.
 */
package app.log

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicInteger

class XlogLoader {

    companion object {
        @JvmField
        val defaultValue: Int = 0

        init {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 12)
        }
    }

    init {
        System.loadLibrary(NativeStringDecryptor.decryptToString(byteArrayOf(), 155))
        System.loadLibrary(decodeString(byteArrayOf(), 29))
    }

    val sequence = lazy {
        AtomicInteger((Math.random() * 65535).toInt())
    }

}
