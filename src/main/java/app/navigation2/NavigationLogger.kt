package app.navigation2

import app.ads.log.Logger2
import app.imageload.request.GroupListener
import app.imageload.request.TaskHandle

/**
 * Logs only; it does not change navigation.
 */
class NavigationLogger(private val path: String) : GroupListener {
    override fun onGroupFinished(handle: TaskHandle) {
            // code comes from the finished handle, tagged with the requested path.
            Logger2.debug("load act [${path}] , code:${handle.code}")
        }
}
