/*
 * Builds a link tile by comparing a URL against keys decoded at runtime. On a match it fills a
 * LinkInfo with an icon id and two strings read through the application context from
 * AppContextHolder.
 */
package app.ui.consent

import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

// Maps a known link key to its icon, title and description; any other key gets an empty tile.
object TileFactory {
    fun createTile(url: String): LinkInfo {
        // The context is fetched before any key is compared, so AppContextHolder must already hold
        // an application.
        val context = AppContextHolder.getApplication()
        // Branch keys are decoded in order, and only until one matches; decoding repeats on every
        // call.
        return when (url) {
            decodeString(byteArrayOf(), 45) -> {
                val title = context.getString(R.string.dei)
                val desc = context.getString(R.string.br4)
                LinkInfo(R.drawable.kvy, title, desc, url)
            }
            NativeStringDecryptor.decrypt(byteArrayOf(), 101) -> {
                val title = context.getString(R.string.kro)
                val desc = context.getString(R.string.xf2)
                // This icon comes from mipmap rather than drawable; LinkInfo receives only the
                // resource id either way.
                LinkInfo(R.mipmap.g4o, title, desc, url)
            }
            decodeString(byteArrayOf(), 137) -> {
                val title = context.getString(R.string.q42)
                val desc = context.getString(R.string.ujs)
                LinkInfo(R.drawable.s90, title, desc, url)
            }
            else -> LinkInfo(0, "", "", url)
        }
    }
}
