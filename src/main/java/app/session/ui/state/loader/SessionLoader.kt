package app.session.ui.state.loader

import ads.bidding.model.AdSpaceInfo
import android.os.Handler
import android.os.Looper
import app.ads.bidding.callback.Matcher
import app.ads.bidding.callback.TaskQueue
import app.ads.model2.load.LoadResult
import app.bootstrap.service.asLoadRequest
import app.bootstrap.service.requestBuilderOf
import app.session.flow.SyncManager
import app.session.request.AsyncResult
import app.session.ui.state.SessionController
import app.tasks.runner.registry.TaskRegistry

/**
 * Hands a session the first ad its placement's queue holds (the queue of the request's ad type, or of [key]),
 * ready to show: at once when one waits, else once one is loaded; with none waiting and the request not loading yet, its
 * slot's waterfall starts, reporting to the session's state.
 */
class SessionLoader(
    private val request: AsyncResult,
    private val key: String,
    private val callback: (LoadResult) -> Unit,
) {
    private val queue: TaskQueue =
        TaskRegistry.INSTANCE.getCache().queueFor(request.error, key.ifEmpty { request.result })

    private val main = Handler(Looper.getMainLooper())

    private val job = object : Matcher {
        override fun test(candidate: Any): Boolean {
            val item = (candidate as TaskQueue).peek() ?: return false
            if (!queue.remove(item)) return false
            item.stop()
            // the session's state hears that its ad is ready to show, then (a turn later) the ad shows
            (request.asLoadRequest().session as? SessionController)?.getStatusViewModel()?.onAdReady()
            main.post { callback(LoadResult(item.adItem)) }
            return true
        }
    }

    fun start() {
        if (queue.isEmpty2() && !request.asLoadRequest().flags.isLocked()) {
            val session = request.asLoadRequest().session as? SessionController
            val space = request.requestBuilderOf().params.cache?.payload as? AdSpaceInfo
            if (session != null && space != null) SyncManager.render(space, request.asLoadRequest(), session)
        }
        queue.enqueue(job)
    }

    fun stop() {
        queue.removeJob(job)
    }
}
