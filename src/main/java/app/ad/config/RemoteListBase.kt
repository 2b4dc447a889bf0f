package app.ad.config

import analytics.event.model.SettingsStore

/**
 * Base of the remotely configured string lists: holds the loaded items, their display aliases, and
 * reads each item's current value from the server settings.
 */
abstract class RemoteListBase {
    private var loaded: List<String> = emptyList()

    protected val aliasMap: MutableMap<String, String> = LinkedHashMap()

    /** Loads the list from its source; called by [reload]. */
    abstract fun loadList(): List<String>

    fun reload() {
        loaded = loadList()
    }

    fun items(): List<String> = loaded

    fun aliases(): Map<String, String> = aliasMap

    /** The server setting stored under [key] ("" when absent). */
    fun currentValueOf(key: String): String = SettingsStore.getValue(key)
}
