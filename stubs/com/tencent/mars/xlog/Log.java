// Stand-in for Tencent Mars xlog (com.tencent.mars:mars-xlog), which is not served and needs its native
// library: holds only the members app.log.AppLogger calls. Lines go to android.util.Log when the console is open.
package com.tencent.mars.xlog;

public class Log {
    private static Xlog logImp;
    private static boolean consoleOpen;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
    }

    public static void v(String tag, String msg) {
        if (consoleOpen) android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (consoleOpen) android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (consoleOpen) android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (consoleOpen) android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (consoleOpen) android.util.Log.e(tag, msg);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        if (consoleOpen) android.util.Log.e(tag, String.format(format, obj), tr);
    }
}
