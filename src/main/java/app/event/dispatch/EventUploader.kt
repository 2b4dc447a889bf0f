package app.event.dispatch

import app.events.throttle.EventRecorder
import app.events.throttle.RateStateWriter
import app.events.throttle.TaskHandler
import app.events.throttle.UsageTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands each event to the local rule handlers: every event is recorded (Room) and counted (prefs);
 * log events also go to the ad usage counters, the only handler that takes just [LogEvent]s.
 */
object EventUploader {
    private val handlers: List<TaskHandler> by lazy { listOf(EventRecorder(), RateStateWriter()) }
    private val logHandler: TaskHandler by lazy { UsageTracker() }

    suspend fun send(event: BaseEvent) = withContext(Dispatchers.IO) {
        handlers.forEach { it.handle(event) }
        if (event is LogEvent) {
            logHandler.handle(event)
        }
    }
}
