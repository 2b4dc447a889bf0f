/*
 * Provides a Disposable that moves between disposed and live states, either by hand or from a
 * lifecycle's ON_DESTROY and ON_CREATE events, and turns the disposed state into a stop signal for
 * Rx streams. The state lives in an atomic flag that is mirrored into an ObservableBoolean.
 * BooleanObservable watches that mirror and emits one true, then completes, once the mirror is
 * set. UntilDisposedTransformer applies that signal to each Rx type, through takeUntil or, for
 * Completable, an amb race. A stream subscribed after disposal therefore ends at once, while reset
 * only spares streams subscribed later.
 */
package app.lifecycle.rx

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.base.lifecycle.LifecycleEventObserver2
import app.base.lifecycle.LifecycleEventObserverWrapper
import app.codec.decode.decodeString
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.MaybeTransformer
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

// Disposable tied to a lifecycle: disposed on ON_DESTROY, reset on ON_CREATE.
// Streams composed with untilDisposed() end once it is disposed.
class LifecycleDisposable() : Disposable {
    /**
     * This is the flag isDisposed reads; compareAndSet on it makes dispose and reset act only on a
     * real transition, so repeated calls do nothing.
     */
    private val disposed: AtomicBoolean = AtomicBoolean(false)
    /**
     * This mirrors disposed as a data-binding observable, so BooleanObservable is notified of
     * changes rather than polling.
     */
    private val disposedState: ObservableBoolean = ObservableBoolean(false)

    /**
     * This ties the instance to the owner's lifecycle, while the no-argument constructor leaves
     * dispose and reset to the caller.
     */
    constructor(owner: LifecycleOwner) : this() {
        observeOwner(owner)
    }

    private fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserverWrapper(StateObserver()))
    }

    private fun observeOwner(owner: LifecycleOwner) {
        observeLifecycle(owner.lifecycle)
    }

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            disposedState.set(true)
        }
    }

    override fun isDisposed(): Boolean {
        return disposed.get()
    }

    /**
     * Each call wraps the same disposedState in a new BooleanObservable, so every transformer
     * reacts to the one shared state.
     */
    fun <T : Any> untilDisposed(): UntilDisposedTransformer<T> {
        return UntilDisposedTransformer(BooleanObservable(disposedState))
    }

    fun reset() {
        if (disposed.compareAndSet(true, false)) {
            disposedState.set(false)
        }
    }

    inner class StateObserver : LifecycleEventObserver2 {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // Resetting on ON_CREATE lets one instance serve again when its owner is created
                // anew after a destroy.
                Lifecycle.Event.ON_CREATE -> if (isDisposed()) reset()
                Lifecycle.Event.ON_DESTROY -> if (!isDisposed()) dispose()
                else -> {}
            }
        }
    }

    class BooleanObservable(private val observable: ObservableBoolean) : io.reactivex.rxjava3.core.Observable<Boolean>() {

        public override fun subscribeActual(observer: Observer<in Boolean>) {
            val subscription = BooleanSubscription(observer)
            observer.onSubscribe(subscription)
            subscription.run()
        }

        inner class BooleanSubscription(val observer: Observer<in Boolean>) : MainThreadDisposable(), Runnable {

            private val callback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (sender is ObservableBoolean) {
                        if (sender.get()) {
                            observable.removeOnPropertyChangedCallback(this)
                            // The callback removes itself on the first true, so the observer gets
                            // at most one value; the isDisposed check skips delivery to a
                            // downstream that has already cancelled.
                            if (!isDisposed) {
                                observer.onNext(true)
                                observer.onComplete()
                            }
                        }
                    }
                }
            }

            /**
             * MainThreadDisposable runs this on the main thread, which detaches the callback when
             * the subscriber cancels before disposal.
             */
            override fun onDispose() {
                observable.removeOnPropertyChangedCallback(callback)
            }

            /**
             * The callback is added before the current value is read, so a set landing between the
             * two steps is not missed; if the state is already true, the callback is fired by hand
             * and the subscriber gets true and completion at once.
             */
            override fun run() {
                observable.addOnPropertyChangedCallback(callback)
                if (observable.get()) {
                    callback.onPropertyChanged(observable, 0)
                }
            }
        }
    }

    class UntilDisposedTransformer<T : Any>(private val source: io.reactivex.rxjava3.core.Observable<*>) : ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

        /**
         * This ignores its argument and always returns a completable that fails with
         * CancellationException.
         */
        private fun errorCompletable(o: Any?): CompletableSource {
            return io.reactivex.rxjava3.core.Completable.error(CancellationException())
        }

        override fun apply(upstream: io.reactivex.rxjava3.core.Observable<T>): io.reactivex.rxjava3.core.ObservableSource<T> {
            return upstream.takeUntil(source)
        }

        override fun apply(upstream: io.reactivex.rxjava3.core.Flowable<T>): org.reactivestreams.Publisher<T> {
            // LATEST is enough because the source emits one item at most.
            return upstream.takeUntil(source.toFlowable(BackpressureStrategy.LATEST))
        }

        override fun apply(upstream: io.reactivex.rxjava3.core.Single<T>): io.reactivex.rxjava3.core.SingleSource<T> {
            // In RxJava, Single.takeUntil signals CancellationException when the other source
            // emits, so a Single ends in error on disposal, while Observable, Flowable and Maybe
            // just complete.
            return upstream.takeUntil(source.firstOrError())
        }

        override fun apply(upstream: io.reactivex.rxjava3.core.Maybe<T>): io.reactivex.rxjava3.core.MaybeSource<T> {
            return upstream.takeUntil(source.firstElement())
        }

        override fun apply(upstream: io.reactivex.rxjava3.core.Completable): io.reactivex.rxjava3.core.CompletableSource {
            // The upstream races a completable that fails once the disposal signal arrives, and
            // whichever terminates first wins, so on disposal a Completable ends with
            // CancellationException.
            return io.reactivex.rxjava3.core.Completable.ambArray(upstream, source.flatMapCompletable { e ->
                errorCompletable(e)
            })
        }

        /**
         * Equality follows the source signal, so transformers built on the same BooleanObservable
         * instance compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as UntilDisposedTransformer<*>
            return source == other.source
        }

        override fun hashCode(): Int {
            return source.hashCode()
        }

        override fun toString(): String {
            return decodeString(byteArrayOf(), 156) + source + "}"
        }
    }
}
