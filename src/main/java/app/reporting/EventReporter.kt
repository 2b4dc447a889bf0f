package app.reporting

import app.bridge.StorageFacade
import app.codec.decode.decodeString
import com.google.gson.Gson
import com.jra.crypto.NativeStringDecryptor

/**
 * EventReporter
 * - Serializes report events to JSON and writes them to the shared store.
 */
object EventReporter {
    private val store by lazy { StorageFacade.instance }

    init {
        decodeString(byteArrayOf(), 180)
    }

    fun report(event: ReportEvent) {
        val blob = Gson().toJson(event)
        val key = NativeStringDecryptor.decrypt(byteArrayOf(), 90)
        store.putString(key, blob)
    }

    data class ReportEvent(var timestamp: Long, var level: Int)
}
