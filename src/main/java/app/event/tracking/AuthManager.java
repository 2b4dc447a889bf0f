/*
 * Login contract: init with a Context, query login, request login with a consumer.
 */
package app.event.tracking;

import android.content.Context;

import androidx.core.util.Consumer;

public interface AuthManager {
    void init(Context context);

    boolean isLogin();

    void requestLogin(boolean z, Consumer<TrackingEvent> consumer);
}
