/*
 * Logs, then triggers a config refresh with the flag set to true.
 */
package app.wxlogin

import app.ads.log.Logger2
import app.api.repository.SessionSyncManager

object ConfigForceFetcher {

    suspend fun forceFetch() {
        Logger2.debug("force fetch config")
        SessionSyncManager.instance.refreshConfig(true)
    }
}
