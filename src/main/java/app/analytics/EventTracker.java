/*
 * Declares a single track call taking a string, int and map.
 */
package app.analytics;

import java.util.Map;

public interface EventTracker {
    void track(String str, int num, Map<String, ? extends Object> map);
}
