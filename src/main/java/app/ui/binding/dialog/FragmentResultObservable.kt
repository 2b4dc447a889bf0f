/*
 * Turns a dialog or fragment into an RxJava Observable that delivers values back to the code that
 * opened it. Each showDialog, addFragment or replaceFragment call first disposes the previous
 * pending emitter, then creates a new ResultObservable and stores it in currentResult. The opened
 * screen later calls emit, which pushes a value to whoever subscribed to that latest observable.
 * dispose completes and disposes the current emitter; the LifecycleOwner constructor calls it
 * automatically on ON_DESTROY.
 */
package app.ui.binding.dialog

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.codec.decode.decodeString
import app.lifecycle.BaseFragment
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

abstract class FragmentResultObservable<R : Any> : Disposable, LifecycleObserver {

    /**
     * Only the most recent observable is kept, so emit and dispose never reach an observable that
     * a later call has replaced.
     */
    private var currentResult: ResultObservable? = null

    constructor() {}

    /**
     * On ON_DESTROY the owner's observer calls dispose, completing any pending subscriber. The
     * no-argument constructor leaves calling dispose to the caller.
     */
    constructor(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this@FragmentResultObservable.dispose()
                }
            }
        })
    }

    fun showDialog(
        manager: FragmentManager,
        tag: String?,
        dialogFragment: AppCompatDialogFragment
    ): Observable<R> {
        val result = ResultObservable()
        val current = currentResult
        // The old emitter is disposed without onComplete, so its subscriber just stops receiving
        // values.
        current?.emitter?.dispose()
        currentResult = result

        // A fragment already registered under this tag blocks a second one. The caller then gets
        // defaultResult at once, while currentResult still holds the new, unsubscribed observable.
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 7)).append(tag)
            val message = builder.append(decodeString(byteArrayOf(), 39)).toString()
            Logger2.logTrace(message)
            return Observable.just(defaultResult())
        } else {
            dialogFragment.show(manager, tag)
        }
        // Nothing is delivered until this is subscribed; an emit made before that is dropped
        // because emitter is still null.
        return result
    }

    fun addFragment(
        manager: FragmentManager,
        tag: String?,
        baseFragment: BaseFragment
    ): Observable<R> {
        val result = ResultObservable()
        val current = currentResult
        current?.emitter?.dispose()
        currentResult = result


        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 53)).append(tag)
            val message = builder.append(decodeString(byteArrayOf(), 159)).toString()
            Logger2.logTrace(message)
            return Observable.just(defaultResult())
        } else {
            val beginTransaction = manager.beginTransaction()
            beginTransaction.add(baseFragment, tag)
            // commit schedules the transaction rather than running it immediately, so the fragment
            // attaches later.
            beginTransaction.commit()
        }
        return result
    }

    fun replaceFragment(
        manager: FragmentManager,
        @IdRes container: Int,
        tag: String?,
        baseFragment: BaseFragment
    ): Observable<R> {
        val result = ResultObservable()
        val current = currentResult
        current?.emitter?.dispose()
        currentResult = result


        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 227)).append(tag)
            val message = builder.append(decodeString(byteArrayOf(), 51)).toString()
            Logger2.logTrace(message)
            return Observable.just(defaultResult())
        } else {
            val beginTransaction = manager.beginTransaction()
            // replace removes the fragments currently in the container before adding this one.
            beginTransaction.replace(container, baseFragment, tag)
            beginTransaction.commit()
        }
        return result
    }

    /**
     * Returned when a fragment with the same tag already exists; IntFragmentResult, for example,
     * supplies 0.
     */
    abstract fun defaultResult(): R

    fun emit(result: R) {
        val current = currentResult
        // This does nothing when nobody has subscribed yet or the emitter is already disposed.
        current?.emitter?.emitNext(result)
    }

    override fun dispose() {
        val current = currentResult
        current?.emitter?.let {
            // complete must come before dispose, because complete skips onComplete once the
            // emitter is disposed.
            it.complete()
            it.dispose()
        }
        Logger2.logTrace(NativeStringDecryptor.decryptToString(byteArrayOf(), 94).toString())
    }

    override fun isDisposed(): Boolean {
        val current = currentResult
        // A fresh instance, or one whose observable has no subscriber, reports true.
        return current?.emitter?.isDisposed ?: true
    }

    inner class ResultObservable : Observable<R>() {
        var emitter: ResultEmitter? = null

        override fun subscribeActual(observer: Observer<in R>) {
            // Each subscription overwrites emitter, so with several subscribers only the last one
            // receives emit values.
            ResultEmitter(observer).apply {
                // The emitter is stored before the observer is notified
                emitter = this
                observer.onSubscribe(this)
            }

        }

        inner class ResultEmitter(val observer: Observer<in R>) :
            MainThreadDisposable() {

            /**
             * Ensures onComplete fires at most once, even if complete is called repeatedly.
             */
            private val completed: AtomicBoolean = AtomicBoolean()

            fun emitNext(value: R) {
                if (!isDisposed) {
                    observer.onNext(value)
                }
            }

            fun complete() {
                if (!isDisposed && completed.compareAndSet(false, true)) {
                    observer.onComplete()
                }
            }

            override fun onDispose() {}
        }
    }
}
