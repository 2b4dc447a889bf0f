package app.data.loader

import android.content.Context

/** Keeps the application context the device is probed with; set at SDK init. */
object DeviceProbe {
    @Volatile
    private var context: Context? = null

    fun attach(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
