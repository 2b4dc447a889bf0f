package app.preview.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposes a [ResultSubject] when its owner is destroyed, so no result reaches a gone screen.
 */
class ResultSubjectLifecycleObserver(private val subject: ResultSubject<*>) : LifecycleEventObserver {

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      source.lifecycle.removeObserver(this)
      subject.dispose()
    }
  }
}
