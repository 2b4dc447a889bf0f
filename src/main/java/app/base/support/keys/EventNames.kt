package app.base.support.keys

import com.jra.crypto.NativeStringDecryptor

/** Hidden config names: the refresher's log tag and the key of the remote string list. */
object EventNames {
    object ConfigKeys {
        fun tag(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)

        fun remoteListKey(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 1)
    }
}
