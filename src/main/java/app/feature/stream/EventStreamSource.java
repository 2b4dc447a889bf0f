/*
 * Declares one method exposing EventRecord values as a Kotlin coroutine Flow.
 */
package app.feature.stream;

import app.event.model.EventRecord;

import kotlinx.coroutines.flow.Flow;

public interface EventStreamSource {
    Flow<EventRecord> getEvents();
}
