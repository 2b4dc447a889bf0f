/*
 * Defines a sink that receives an event id together with its map of properties.
 */
package app.analytics.sink;

import java.util.Map;

public interface EventTracker {
    void track(String eventId, Map<String, Object> properties);
}
