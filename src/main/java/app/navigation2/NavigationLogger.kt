/*
 * Router callback that logs the route path and the result's routerSize at debug level on each
 * result.
 */
package app.navigation2

import app.ads.log.Logger2
import com.didi.drouter.router.RouterCallback
import com.didi.drouter.router.Result

class NavigationLogger(private val path: String) : RouterCallback {
    override fun onResult(handle: Result) {
            Logger2.debug("load act [${path}] , code:${handle.routerSize}")
        }
}
