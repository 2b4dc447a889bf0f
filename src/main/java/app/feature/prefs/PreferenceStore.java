/*
 * Declares int and string reads with defaults, plus a login LiveData.
 */
package app.feature.prefs;

import androidx.lifecycle.LiveData;

public interface PreferenceStore {

    int getInt(String key, int def);

    String getString(String str, String str2);

    LiveData<Boolean> getLoginLiveData();
}
