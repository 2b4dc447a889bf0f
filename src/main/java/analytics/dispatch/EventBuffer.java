/*
 * Contract for recording named events with payload maps and later flushing them.
 */
package analytics.dispatch;

import java.util.Map;

public interface EventBuffer {
    void track(String event, Map<String,? extends Object> payload);
    void flush();
}
