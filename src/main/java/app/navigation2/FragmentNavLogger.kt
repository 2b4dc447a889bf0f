/*
 * Router callback that logs the fragment path and the result's routerSize at debug level when a
 * result arrives.
 */
package app.navigation2

import app.ads.log.Logger2
import com.didi.drouter.router.RouterCallback
import com.didi.drouter.router.Result

class FragmentNavLogger(
    private val fragmentPath: String,
) : RouterCallback {
    override fun onResult(handle: Result) {
        Logger2.debug("start fragment [$fragmentPath] code:${handle.routerSize}")
    }
}
