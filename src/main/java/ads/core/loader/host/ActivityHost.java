/*
 * Gives a loader access to the hosting Activity and its parent ViewGroup.
 */
package ads.core.loader.host;

import android.app.Activity;
import android.view.ViewGroup;

public interface ActivityHost {
    void close();
    Activity getActivity();
    ViewGroup getParent();
    boolean isHandled(Object message);
    void onResult(Object result);

}
