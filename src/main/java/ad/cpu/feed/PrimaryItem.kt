package ad.cpu.feed

/**
 * A top-level feed item loaded for one content module: its [key] is the module key the item's events are
 * dispatched under.
 */
abstract class PrimaryItem(source: String) : BaseItem(source) {

    fun getModuleKey(): String = key
}
