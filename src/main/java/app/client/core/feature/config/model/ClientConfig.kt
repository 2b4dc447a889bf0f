/*
 * Read-only views of the client configuration. The top level gives an enabled flag, a task list
 * and the ad, unit, feed, route and proxy sections, each described by a nested interface. Each
 * section accessor is nullable, so a reader checks it before use.
 */
package app.client.core.feature.config.model

/** The client configuration's sections, as the diagnostics panel reads them. */
interface ClientConfig {
    fun isEnabled(): Boolean
    fun adConfig(): AdSection?
    fun unitConfig(): UnitSection?
    fun feedConfig(): FeedSection?
    fun routeConfig(): RouteSection?
    fun proxyConfig(): ProxySection?
    fun tasks(): List<*>?

    interface AdSection {
        fun name(): String
        fun mode(): Int
        // Slot lists are untyped (List<*>), so a reader sees only their size or text unless it
        // casts the elements.
        fun primarySlots(): List<*>?
        fun secondarySlots(): List<*>?
        fun extraSlots(): List<*>?
        fun totalLimit(): Int
        fun primaryLimit(): Int
        fun secondaryLimit(): Int
        fun primaryInterval(): Long
        fun secondaryInterval(): Long
        fun tertiaryInterval(): Long
        fun primaryId(): String?
        fun secondaryId(): String?
        fun tertiaryId(): String?
        fun extraId(): String?
    }

    interface UnitSection {
        /**
         * Any of the four unit slots may be absent, but a present one always gives a non-null id.
         */
        fun primary(): Unit?
        fun secondary(): Unit?
        fun tertiary(): Unit?
        fun quaternary(): Unit?

        interface Unit {
            fun id(): String
        }
    }

    interface FeedSection {
        fun value(): String
    }

    interface RouteSection {
        fun isEnabled(): Boolean
        fun routes(): List<Route>?
    }

    interface ProxySection {
        fun host(): String?
    }
}
