package app.analytics.constants

import com.jra.crypto.NativeStringDecryptor

/** Hidden texts of the content tab's refusals (FragmentLoader): the error message and the three log details. */
object EventNames {
    object ConfigKeys {
        object AppHolder {
            fun message(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)

            fun tagDetail(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 1)

            fun eventDetail(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 2)

            fun contextDetail(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 3)
        }
    }
}
