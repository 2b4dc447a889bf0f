package analytics.event.model

import app.ad.config.AdConfig
import app.core.provider.GsonHolder
import com.google.gson.JsonParser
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
    /** The content tabs (TabFragmentHelper). */
    var tabConfigs: TabConfigs? = null
) {
    /** The content SDK's config (FragmentLoader): the ad and news settings among the parameters. */
    val adConfig: AdConfig? get() = getConfig()

    fun remoteConfig(): RemoteConfig? = refresh

    /** Whether the server's parameters arrived: level stays at its -1 default until they do. */
    fun isValid(): Boolean = level >= 0

    /**
     * The ad and news settings among the parameters, read under AdConfig's own names (an entry whose text is a JSON
     * object, as the Baidu and Pangle entries are, as that object); null when there are none.
     */
    fun getConfig(): AdConfig? = values?.let { v ->
        runCatching {
            val tree = GsonHolder.gson.toJsonTree(v).asJsonObject
            v.forEach { (key, text) ->
                runCatching { JsonParser.parseString(text) }.getOrNull()?.takeIf { it.isJsonObject }?.let { tree.add(key, it) }
            }
            GsonHolder.gson.fromJson(tree, AdConfig::class.java)
        }.getOrNull()
    }

    data class RemoteConfig(var interval: String? = null) {
        fun intervalText(): String = interval.orEmpty()
    }
}
