package errorhub.api.core

/** Where the app's caught errors are reported; the start sets [errorCallback]. */
object ErrorHandlerRegistry {
    @JvmStatic
    var errorCallback: ErrorCallback? = null

}
