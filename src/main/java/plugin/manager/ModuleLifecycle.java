package plugin.manager;

import android.app.Application;
import android.content.Context;

/**
 * A plugin named in the manifest meta-data; PluginManager sorts the plugins by priority
 * (highest first) and dispatches the application's phases to each.
 */
public interface ModuleLifecycle {
    int getPriority();

    void onInit(Application application, Context context, boolean isMainProcess);

    void onAppCreate(Application application);

    void onStart(Application application, boolean isMainProcess);

    void onStop(Application application);

    void onTrimMemory(Application application, int level);
}
