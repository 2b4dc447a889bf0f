/*
 * Keeps one AppComponent for the process and serves its Application, plus string and text lookups,
 * through several equivalent accessors. setComponent must run before any getter, because reading
 * the unset lateinit field throws.
 */
package app.lifecycle

import android.app.Application
import app.di.AppComponent

object AppContextHolder {
    @get:JvmName("application")
    val application: Application get() = component.application()

    val component: AppComponent
        get() = appComponent

    private lateinit var appComponent: AppComponent

    fun setComponent(inner: AppComponent) {
        // Double-checked under the object lock: the first component set wins and later calls are
        // ignored.
        if (!::appComponent.isInitialized) {
            synchronized(this) {
                if (!::appComponent.isInitialized) {
                    appComponent = inner
                }
            }
        }
    }

    fun getString(resId: Int): String = application.getString(resId)

    fun getText(resId: Int): CharSequence = application.getText(resId)

    fun getApplication(): Application = application

    fun get(): Application = application

    fun getString3(resId: Int): String = getString(resId)

    fun getText3(resId: Int): CharSequence = getText(resId)
}
