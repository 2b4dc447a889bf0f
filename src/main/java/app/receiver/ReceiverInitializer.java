/*
 * A TaskService whose runTask starts WallpaperMonitor; init ignores the context.
 */
package app.receiver;

import android.content.Context;

import app.route.provider.TaskService;

public final class ReceiverInitializer implements TaskService {
    @Override
    public void runTask() {
        WallpaperMonitor.INSTANCE.start();
    }

    @Override
    public void init(Context context) {
    }
}
