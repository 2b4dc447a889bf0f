package app.event.dispatch

/**
 * Hands this event to [EventUploader].
 */
suspend fun BaseEvent.flush() {
    EventUploader.send(this)
}
