/*
 * Router callback that copies the result's fragment into a shared reference for the caller to
 * read.
 */
package app.navigation2

import com.didi.drouter.router.RouterCallback
import com.didi.drouter.router.Result
import kotlin.jvm.internal.Ref

class FragmentCapture(
    private val fragmentRef: Ref.ObjectRef<Any?>,
) : RouterCallback {
    override fun onResult(handle: Result) {
        fragmentRef.element = handle.fragment
    }
}
