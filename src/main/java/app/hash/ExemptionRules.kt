package app.hash

import android.content.Context

/**
 * Values (a package name or a channel) for which protected features are blocked.
 * The build carries no entries, so nothing is blocked.
 */
object ExemptionRules {
    private val blockedValues: Set<String> = emptySet()

    @JvmStatic
    fun shouldBlock(context: Context, value: String?): Boolean {
        return value != null && value in blockedValues
    }
}
