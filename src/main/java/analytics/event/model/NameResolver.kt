package analytics.event.model

/**
 * Resolves a config field's short alias (app.ad.config.FieldAlias) to the JSON name the server's settings give
 * it; null when the settings name none.
 */
class NameResolver private constructor() {

    fun resolve(alias: String): String? = SettingsStore.getValues()?.get(alias)?.takeIf { it.isNotEmpty() }

    companion object {
        @JvmStatic
        val instance: NameResolver by lazy { NameResolver() }
    }
}
