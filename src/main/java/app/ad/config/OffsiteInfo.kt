package app.ad.config

/**
 * The server's offsite config (ActivityApi.fetchOffsite): a store of sections, each with its id, its
 * popup styles ([LandPageConfig]) and the figures MetadataFiller copies into [RemoteConfig].
 */
class OffsiteInfo {
    var store: Store? = null

    class Store {
        var grant: Section? = null
        var extra: Section? = null
        var pages: Section? = null
        var media: Section? = null
        var rating: Section? = null
        var shortConfig: Section? = null
        var edit: Section? = null
    }

    class Section {
        var id: Int? = null
        var items: List<LandPageConfig>? = null
        var count: Int? = null
        var flag: Int? = null
        var rank: Int? = null
        var version: Int? = null
        var type: Int? = null
        var tags: List<String>? = null
        var name: String? = null
        var kind: Int? = null
        var tag: String? = null
        var label: String? = null
        var ratio: Float? = null
        var scheduler: Scheduler? = null
    }

    /** When a section runs: either one value, or an hour and minute, by its type. */
    class Scheduler {
        var type: String? = null
        var value: Int? = null
        var hour: Int? = null
        var minute: Int? = null
    }
}
