package app.bootstrap.service.report

import ad.rid.config.ConfigRepository
import app.ads.bidding.ad.AdItem
import app.ads.model2.AdEvent
import app.ads.model2.DetailedAdResult
import app.ads.model2.RequestBuilder
import app.bootstrap.service.report.event.LoadEvent
import app.events.bus.EventBus
import app.session.AdSession
import app.session.request.AsyncResult
import app.settings2.Settings2

/**
 * Reports an ad session's steps: the start of a load to the log, each event of a shown ad to the event bus,
 * which runs the tracking interceptors (AdConfig's) on it, under the placement's ad-type group.
 */
class LoadReporter private constructor() {

    fun record(event: LoadEvent) {
        Settings2.debug(event.url, event.toString())
    }

    fun reportResult(
        config: RequestBuilder,
        request: AsyncResult,
        event: AdEvent,
        aid: String,
        result: DetailedAdResult?,
        item: AdItem,
        session: AdSession,
        message: String,
    ) {
        Settings2.debug(request.toString(), "$event $aid $message")
        EventBus.instance.postRequest(config, session, event, ConfigRepository.transform(config.url), item, result, null, message)
    }

    companion object {
        private val shared by lazy { LoadReporter() }

        @JvmStatic
        fun getInstance(): LoadReporter = shared
    }
}
