/*
 * Copies each non-null event from the router-provided event stream into the shared device headers,
 * suspending while the flow is collected.
 */
package app.wxlogin

import com.didi.drouter.api.DRouter
import app.ads.log.Logger2
import app.feature.stream.EventStreamSource
import pay.sdk.head.AppConfigHolder as DeviceClient

object ActivateWrapLoader {

    suspend fun load() {
        // Returns silently when no service is registered.
        val activateRepo = DRouter.build(EventStreamSource::class.java).getService() as EventStreamSource? ?: return

        activateRepo.getEvents()?.collect {
            if (it != null) {
                Logger2.debug("receive activateWrap data: $it")
                // Each event overwrites the previous header values.
                DeviceClient.exHead.iCode = it.category
                DeviceClient.exHead.dCode = it.name
                DeviceClient.pHead.source = it.source
            } else {
                Logger2.debug("update activateWrap is null")
            }
        }
    }
}
