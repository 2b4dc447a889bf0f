package app.binding.webview

/** The host of a WebPageFragment. */
interface WebPageHost {

    /** Handed to a WebPageFragment through ObjectCache; the page attaches itself to it when created. */
    fun interface Listener {
        fun attach(fragment: WebPageFragment)
    }
}
