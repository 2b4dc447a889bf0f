// Stand-in for the one part of the served ARouter library that cannot run on the JVM: ARouter finds its route
// tables, its own among them (the interceptor and autowired services), by scanning the app's dex files, which do
// not exist here, so ARouter.init leaves the interceptor service unset and no Activity route can be opened. This
// adds the library's own route group, as its registration plugin would, then runs the step ARouter.init runs once
// its tables are loaded (taking the interceptor service).
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

public final class LibraryRoutes {
    private LibraryRoutes() {
    }

    public static void add() {
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        _ARouter.afterInit();
    }
}
