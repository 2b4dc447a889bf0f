/*
 * Holds one HandlerThread that is created and started on the first read of workerLazy.
 */
package app.util.strings

import android.os.HandlerThread
import app.codec.decode.decodeString

object WorkerThread2 {
    val workerLazy= lazy{
        val t=HandlerThread(decodeString(byteArrayOf(),90))
        t.start()
        t
    }
}
