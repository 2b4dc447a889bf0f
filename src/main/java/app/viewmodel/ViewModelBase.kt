/*
 * ViewModel base giving subclasses one LifecycleDisposable and the Application from
 * AppContextHolder.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.bindRxLifecycleTrigger
import app.lifecycle.AppContextHolder
import app.lifecycle.rx.LifecycleDisposable

public abstract class ViewModelBase : ViewModel() {

    /**
     * The disposable is created on first access, then passed to bindRxLifecycleTrigger wrapped in
     * a Disposer, so closing that Disposer disposes it.
     */
    private val lifecycleTrigger: LifecycleDisposable by lazy {
        val disposable = LifecycleDisposable()
        bindRxLifecycleTrigger(
            this,
            Disposer(disposable)
        )
        disposable
    }

    /**
     * The reified cast is checked and throws ClassCastException if the Application is not a T.
     */
    public inline fun <reified T> getApplicationAs(): T {
        return getApplication() as T
    }

    public fun getLifecycleModule(): LifecycleDisposable {
        return lifecycleTrigger
    }

    /**
     * shortcut to getting the application
     */
    public fun getApplication(): Application {
        return AppContextHolder.getApplication()
    }
}
