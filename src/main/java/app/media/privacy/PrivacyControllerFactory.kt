/*
 * Each invocation builds a new MediaItemAdapter for the fragment's current mode.
 */
package app.media.privacy

class PrivacyControllerFactory(private val owner: PrivacyMediaListFragment) : () -> MediaItemAdapter {
    override fun invoke(): MediaItemAdapter {
        return MediaItemAdapter(owner.mode)
    }
}
