/*
 * Pairs an AnalyticsEvent with a ServiceContract. Each getItem call asks that contract to create a
 * bridge for the event.
 */
package app.action.lifecycle

import ads.banner.view.ServiceContract
import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent

class ActionHandle(private val context: ServiceContract, val action: AnalyticsEvent) : TaskSource() {
    override fun getItem(): AdItem {
        return context.createBridge(action)
    }
}
