package app.ad.config

/**
 * The remote config as text fields, filled section by section from [OffsiteInfo] by MetadataFiller:
 * each section's id, its entries ([ConfigItem]) and its figures.
 */
class RemoteConfig {
    var subId: String = ""
    var subItems: List<ConfigItem>? = null
    var subCount: String = ""
    var subFlag: String = ""

    var extraId: String = ""
    var extraItems: List<ConfigItem>? = null
    var extraCount: String = ""
    var extraFlag: String = ""
    var extraRank: String = ""
    var extraSchedule: String = ""

    var mainId: String = ""
    var mainItems: List<ConfigItem>? = null
    var mainVersion: String = ""
    var mainCount: String = ""
    var mainFlag: String = ""
    var mainSchedule: String = ""
    var mainCheck: String = ""

    var mediaId: String = ""
    var mediaItems: List<ConfigItem>? = null
    var mediaTags: String = ""
    var mediaName: String = ""
    var mediaKind: String = ""
    var mediaRank: String = ""

    var ratingId: String = ""
    var ratingItems: List<ConfigItem>? = null
    var ratingVersion: String = ""

    var shortId: String = ""
    var shortItems: List<ConfigItem>? = null
    var shortVersion: String = ""

    var altId: String = ""
    var altItems: List<ConfigItem>? = null
    var altCount: String = ""
    var altFlag: String = ""
    var altTag: String = ""
    var altLabel: String = ""
    var altRatio: String = ""

    /** One popup style of a section: its key, label, score and descriptive tags. */
    class ConfigItem {
        var key: String = ""
        var label: String = ""
        var score: String = ""
        var tags: List<String> = emptyList()
    }
}
