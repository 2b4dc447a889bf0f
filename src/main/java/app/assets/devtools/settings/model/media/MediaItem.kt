package app.assets.devtools.settings.model.media

/** The media entry of the server's page data, as the dev screen shows it: its label. */
data class MediaItem(val label: String? = null)
