/*
 * Contract for reporting single events by type, name and label, or batched events tied to a user
 * and play URL, each with a parameter map.
 */
package analytics.dispatch;

import java.util.Map;

public interface ReportSink {
    void report(String eventType, String name, String label, Map<String, Object> params);
    void reportBatch(String eventType, String userId, String currentPlayUrl, Map<String, Object> params);
}
