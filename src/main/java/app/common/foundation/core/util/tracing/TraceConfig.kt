/*
 * Holds a debug flag and the Application, which only init can set; both are static for Java
 * callers.
 */
package app.common.foundation.core.util.tracing

import android.app.Application

/** Tracing settings, set at start. */
object TraceConfig {
    @JvmStatic
    var debugEnabled = false

    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
