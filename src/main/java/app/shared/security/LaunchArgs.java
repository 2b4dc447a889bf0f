/*
 * Holds what a deferred launch needs: the ReplyFilter whose check runs, the extras given to it,
 * and an optional result callback.
 */
package app.shared.security;

import android.os.Bundle;

public class LaunchArgs implements SecurityCheckHelper.SecurityCheckListener {
    public final ReplyFilter host;
    public final Bundle extras;
    public final ConfigData callback;

    public LaunchArgs(ReplyFilter sender, Bundle extras, ConfigData registerCallback) {
        this.host = sender;
        this.extras = extras;
        this.callback = registerCallback;
    }

}
