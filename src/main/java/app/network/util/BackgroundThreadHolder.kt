package app.network.util

import android.os.HandlerThread
import com.jra.crypto.NativeStringDecryptor

/**
 * Clase singleton para mantener un [HandlerThread] de fondo compartido.
 */
object BackgroundThreadHolder {

    /**
     * Retorna el thread, creado e iniciado perezosamente en el primer acceso.
     */
    val thread: HandlerThread by lazy {
        HandlerThread(NativeStringDecryptor.decryptToString(byteArrayOf(), 24)).apply { start() }
    }
}
