package app.network.response

/**
 * Receives a native ad's container and its clickable views once they are laid out, so the ad SDK can
 * register them.
 */
fun interface ViewFinder<in A, in B> {
    fun accept(container: A, views: B)
}
