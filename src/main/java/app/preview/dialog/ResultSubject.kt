/*
 * Bridges a dialog's result to RxJava subscribers. ResultObservable keeps only the latest
 * subscriber's ResultObserverDisposable, and the subject reads it for both isDisposed and dispose.
 */
package app.preview.dialog

import androidx.lifecycle.LifecycleObserver
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

abstract class ResultSubject<R : Any> : Disposable, LifecycleObserver {
  var observable: ResultObservable? = null

  override fun dispose() {
    observable?.observer?.run {
      // The completed flag ensures onComplete is sent at most once, even if dispose runs
      // repeatedly.
      if (!isDisposed && completed.compareAndSet(false, true)) {
        observer.onComplete()
      }
      dispose()
    }
  }

  override fun isDisposed(): Boolean {
    // Counts as disposed when there is no observable or no subscriber yet.
    return observable?.observer?.isDisposed != false
  }

  abstract fun defaultValue(): R


  inner class ResultObservable : Observable<R>() {

    var observer: ResultObserverDisposable? = null

    override fun subscribeActual(observer: Observer<in R>) {
      ResultObserverDisposable(observer).also {
        // A later subscription replaces the earlier one, so only the newest observer gets results.
        this.observer = it
        observer.onSubscribe(it)
      }
    }

    inner class ResultObserverDisposable(val observer: Observer<in R>) :
      MainThreadDisposable() {

      val completed = AtomicBoolean()

      override fun onDispose() {
        // Nothing to release.
      }
    }
  }
}
