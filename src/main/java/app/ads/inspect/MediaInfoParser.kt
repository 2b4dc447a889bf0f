package app.ads.inspect

/**
 * The material of a loaded video ad (title, description, subtitle, extra text), read through [FieldInspector].
 */
object MediaInfoParser {

    class MediaInfo(
        val title: String,
        val description: String,
        val subtitle: String,
        val extraInfo: String,
    ) {
        val primary: String get() = title
        val secondary: String get() = description
        val tertiary: String get() = subtitle
        val quaternary: String get() = extraInfo
    }

    @JvmStatic
    fun findAdInfo(ad: Any?): MediaInfo? {
        val info = FieldInspector.findAdInfo(ad) ?: return null
        return MediaInfo(info.title, info.desc, info.iconUrl, info.link)
    }
}
