package app.databinding3

import com.jra.crypto.NativeStringDecryptor

/** Hidden names the daily worker uses: its unique work name and the counter key it keeps. */
object EventNames {
    object ConfigKeys {
        object AppHolder {
            val taskName: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)
            val tagName: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 1)
        }
    }
}
