/*
 * Subclasses consume a BaseEvent in handle and return nothing.
 */
package app.events.throttle;

import app.event.dispatch.BaseEvent;

public abstract class TaskHandler {
    public abstract void handle (BaseEvent input);
}
