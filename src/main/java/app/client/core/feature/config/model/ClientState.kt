package app.client.core.feature.config.model

import app.binding.layout.SdkManager

/** The client's state as the diagnostics panel prints it: the SDK's ready flag. */
class ClientState {
    private val ready = SdkManager.isLiveTrue()

    override fun toString(): String = ready.toString()
}
