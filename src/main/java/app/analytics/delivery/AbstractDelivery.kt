package app.analytics.delivery

import app.ads.bidding.callback.TaskQueue
import app.analytics.base.context.AdContext
import app.bootstrap.service.FieldReader
import app.session.request.AsyncResult

abstract class AbstractDelivery(request: AsyncResult) : AdContext(request) {

    override fun obtainSource(): TaskQueue? {
        val request = FieldReader.find(name()).currentRequest() ?: return null
        // the url is read before delegating; its value is not used here
        request.url
        return super.obtainSource()
    }

}
