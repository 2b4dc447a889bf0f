package app.core.base.stats.names.ad

import com.jra.crypto.NativeStringDecryptor

/** Hidden names of the events reported for the ad that a link opens: shown and clicked. */
object EventNames {
    fun shownEvent(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)

    fun clickedEvent(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 1)
}
