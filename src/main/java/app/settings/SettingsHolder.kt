package app.settings

import app.codec.support.Outlines

/**
 * SettingsHolder
 * - Exposes a lazily created SettingsLoader instance.
 */
object SettingsHolder {
    val loader: SettingsLoader by lazy {
        val builder = Outlines.instanceBuilder(byteArrayOf(), 94, "", SettingsLoader::class.java)
        val qualifier = ""
        // Only a non-empty qualifier is set on the builder.
        if (qualifier.isNotEmpty()) {
            builder.spec.name = qualifier
        }
        builder.build() as SettingsLoader
    }
}
