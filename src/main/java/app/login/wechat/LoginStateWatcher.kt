package app.login.wechat

import app.flow.session.ItemStore
import kotlinx.coroutines.CoroutineScope

class LoginStateWatcher(
    private val manager: WechatService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The collector ends collection by throwing, so any failure is swallowed here
        runCatching {
            ItemStore.sessionStates()
                .collect(
                    LoginStateCollector(
                        manager = manager
                    )
                )
        }
    }
}
