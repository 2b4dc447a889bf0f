package ads.banner.view

import app.ads.core.config.channel.DeliveryChannel

abstract class AbstractBufferTask(private val channel: DeliveryChannel) :
    AdBaseController(channel) {
    override val adInfo: DeliveryChannel
        get() = channel

    abstract override fun matches(type: Int, code: Int, tag: String): Boolean

    abstract override val isReady: Boolean
    abstract override val priority: Int

    abstract override fun supports(type: Int): Boolean
}
