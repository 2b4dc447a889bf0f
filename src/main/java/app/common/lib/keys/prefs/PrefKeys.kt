package app.common.lib.keys.prefs

/** Keys of the ad show counters the diagnostics panel reads from the key-value store. */
object PrefKeys {
    fun totalCountKey(): String = "ad_total_count"

    fun primaryCountKey(): String = "ad_primary_count"

    fun secondaryCountKey(): String = "ad_secondary_count"
}
