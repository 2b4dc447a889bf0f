/*
 * Reads typed settings from the values map of the SessionSyncManager page data. getValue, getInt,
 * splitList and parseIntList all pass through getValues, and getBoolean goes through getInt. Each
 * read fetches the map again, and a missing map falls back to a default.
 */
package analytics.event.model

import app.sdk.analytics.event.AppSettings
import app.api.repository.SessionSyncManager

object SettingsStore {
    // Cached settings string, seeded from AppSettings
    @JvmStatic
    var currentValue: String = AppSettings.getStoredValue()

    // Comma-separated list as ints; entries that do not parse become 0
    fun parseIntList(s: String): IntArray {
        val parts = splitList(s)
        if (parts.isNullOrEmpty()) return intArrayOf()
        // For example, "1, x,3" gives [1,0,3].
        return IntArray(parts.size) { parts[it].toIntOrNull() ?: 0 }
    }

    // String raw value
    fun getValue(s: String): String {
        // A missing map or key yields "".
        return getValues()?.get(s) ?: ""
    }

    fun getBoolean(s: String, z: Boolean): Boolean {
        // The default maps to 1 or 0, so "2" reads as true and an unparseable value returns z.
        return getInt(s, if (z) 1 else 0) != 0
    }


    @Synchronized
    fun getValues(): Map<String, String>? {
        val configHolder = getConfigHolder()
        return configHolder?.values
    }

    fun getConfigHolder(): ActivityInfo2? {
        return SessionSyncManager.instance.pageDataValue()?.data
    }

    fun getInt(s: String, i: Int): Int {
        return getValues()?.get(s)?.let {
            // Both an empty string and a non-numeric value fall back to i.
            if (it.isEmpty()) i else it.toIntOrNull() ?: i
        } ?: i
    }

    fun splitList(s: String): Array<String> {
        val value = getValue(s)
        if (value.isNullOrEmpty()) return arrayOf()
        val parts = value.split(',')
        if (parts.isEmpty()) return arrayOf()
        // Entries are trimmed but kept, so "1,,2" gives ["1","","2"].
        return parts.map { it.trim() }.toTypedArray()
    }
}
