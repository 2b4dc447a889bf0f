package app.navigation2

import app.ads.log.Logger2
import app.imageload.request.GroupListener
import app.imageload.request.TaskHandle

class FragmentNavLogger(
    private val fragmentPath: String,
) : GroupListener {
    /**
     * Logs the fragment path with the handle's finish code.
     */
    override fun onGroupFinished(handle: TaskHandle) {
        Logger2.debug("start fragment [$fragmentPath] code:${handle.code}")
    }
}
