package app.data.storage

// A store's reads with the default filled in (0 or ""), as PreferenceStore.Defaults gives them to Java.

fun PreferenceStore.getIntWithDefault(key: String, default: Int = 0): Int = getInt(key, default)

fun PreferenceStore.getLongWithDefault(key: String, default: Long = 0L): Long = getLong(key, default)

fun PreferenceStore.getStringWithDefault(key: String, default: String = ""): String = getString(key, default)
