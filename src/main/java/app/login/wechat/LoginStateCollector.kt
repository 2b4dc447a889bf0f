/*
 * Logs each session state against the service's platform during collection. Connected and Failure
 * end collection by throwing CancellationException, which LoginStateWatcher's runCatching absorbs.
 */
package app.login.wechat

import app.ads.log.Logger2 as Logger
import app.flow.session.SessionStateHolder.SessionState
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class LoginStateCollector(
    private val manager: WechatService
) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        when (value) {
            is SessionState.Connected -> {
                Logger.debug("${manager.platform} --> open user attached")
                // Throwing here stops the upstream collect, so no later states are handled after a
                // connection.
                throw CancellationException("done")
            }

            is SessionState.Failure -> {
                Logger.debug("${manager.platform} --> fail ${value.code}, ${value.message}")
                throw CancellationException("done")
            }


            // Idle is ignored without logging.
            SessionState.Idle -> {

            }

            SessionState.Starting -> {
                Logger.debug("${manager.platform} --> require login")
            }

            SessionState.Stopped -> {
                Logger.debug("${manager.platform} --> wx app authorized")
            }

        }
    }

}
