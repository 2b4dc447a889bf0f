/*
 * Provides an Int result channel whose default result is 0 when the tag already exists.
 */
package app.ui.binding.dialog

import androidx.lifecycle.LifecycleOwner

class IntFragmentResult : FragmentResultObservable<Int> {
    constructor() : super()

    constructor(owner: LifecycleOwner) : super(owner)
    override fun defaultResult(): Int {
        return 0
    }

}
