package app.global;

import android.app.Application;

public final class AppGlobals {
    public static Application application;
    public static boolean initialized;
    // Debug logging switch (Analytics logs merged events when set); off unless the app turns it on.
    public static boolean isDebug;
}
