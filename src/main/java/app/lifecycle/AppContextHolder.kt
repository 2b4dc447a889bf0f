package app.lifecycle

import android.app.Application
import app.di.AppComponent

object AppContextHolder {
    val application: Application get() = component.application()

    val component: AppComponent
        get() = appComponent

    private lateinit var appComponent: AppComponent

    fun setComponent(inner: AppComponent) {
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
}
