/*
 * Contract for an event tracker that is set up with the Application and then records named events.
 */
package ads.core.tracking;

import android.app.Application;

import java.util.HashMap;

public interface Tracker {
    void init(Application context);
    void trackEvent(String eventName, HashMap<String, String> eventData);

}
