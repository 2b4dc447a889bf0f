/*
 * Exposes AppGlobals.application through a static getter that is read on each access.
 */
package app.global

import android.app.Application

object AppHolder {
    @JvmStatic
    val application: Application
        get() = AppGlobals.application
}
