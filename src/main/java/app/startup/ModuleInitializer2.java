package app.startup;

import android.app.Application;
import android.content.Context;

/**
 * A DRouter service run by ModuleInitializer: onInit in the attach phase, onCreate in the
 * second (create) phase; modules run by descending priority.
 */
public interface ModuleInitializer2 {
    int getPriority();

    void onInit(Application application, Context context, boolean isMainProcess);

    void onCreate(Application application, boolean isMainProcess);
}
