package app.platform.sdk.track.route.config

/** The route name the tracking SDK reports under. */
class RouteConfig private constructor() {
    private var routeName: String = ""

    fun setRouteName(name: String) {
        routeName = name
    }

    companion object {
        private val lazyInstance by lazy { RouteConfig() }

        @JvmStatic
        fun getInstance(): RouteConfig = lazyInstance
    }
}
