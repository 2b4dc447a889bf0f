/*
 * Base for controllers that keep one DeliveryChannel, return it from getAdInfo, and leave
 * matching, readiness, priority and type support to subclasses.
 */
package ads.banner.view

import app.ads.model2.AnalyticsEvent as DeliveryChannel

abstract class AbstractBufferTask(private val channel: DeliveryChannel) :
    AdBaseController(channel) {
    override fun getAdInfo(): DeliveryChannel =
        channel

    abstract override fun matches(type: Int, code: Int, tag: String): Boolean

    abstract override fun isReady(): Boolean
    abstract override fun getPriority(): Int

    abstract override fun supports(type: Int): Boolean
}
