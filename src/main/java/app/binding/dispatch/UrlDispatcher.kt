package app.binding.dispatch

/** A routed service the web page hands its URL to once the reader has scrolled two thirds of a screen down. */
fun interface UrlDispatcher {
    fun dispatch(url: String)
}
