package analytics.event.model

import app.ad.config.AdConfig
import app.ad.config.TabConfigs
import app.assets.devtools.settings.model.media.MediaItem

/**
 * Activity parameters from the server: the version level that config-version checks compare
 * against, the key/value parameters, the refresh section (its interval in seconds, as text) and the media entry.
 */
data class ActivityInfo2(
    var level: Int = -1,
    var values: Map<String, String>? = null,
    var refresh: RemoteConfig? = null,
    var mediaItem: MediaItem = MediaItem(),
    /** The content tabs (TabFragmentHelper) and the content SDK's config (FragmentLoader). */
    var tabConfigs: TabConfigs? = null,
    var adConfig: AdConfig? = null
) {
    fun remoteConfig(): RemoteConfig? = refresh

    /** Whether the server's parameters arrived: level stays at its -1 default until they do. */
    fun isValid(): Boolean = level >= 0

    data class RemoteConfig(var interval: String? = null) {
        fun intervalText(): String = interval.orEmpty()
    }
}
