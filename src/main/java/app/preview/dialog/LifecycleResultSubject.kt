/*
 * Int result subject whose default value is 0; the owner-taking constructor ties it to that
 * lifecycle through ResultSubjectLifecycleObserver.
 */
package app.preview.dialog

import androidx.lifecycle.LifecycleOwner

class LifecycleResultSubject : ResultSubject<Int> {

  constructor(lifecycleOwner: LifecycleOwner) : super() {
    lifecycleOwner.lifecycle.addObserver(ResultSubjectLifecycleObserver(this))
  }

  constructor() : super()

  override fun defaultValue(): Int {
    return 0
  }
}
