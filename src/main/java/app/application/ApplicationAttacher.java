/*
 * Declares one method that is handed the Android Application object.
 */
package app.application;

import android.app.Application;

public interface ApplicationAttacher {
    void attach(Application application);
}
