/*
 * Joins a domain and a suffix, adding a slash only when the domain lacks one.
 */
package app.device.ipinfo

class PathJoiner(val suffix: String) {
    private var lastHash = 0
    private var cached = suffix

    fun join(domain: String): String {
        val newHash = domain.hashCode()
        // An empty domain hashes to 0 and returns the bare suffix.
        if (newHash == lastHash) return cached

        return synchronized(this) {
            cached = when {
                domain.endsWith('/') -> domain + suffix
                else -> "$domain/$suffix"
            }
            lastHash = newHash
            cached
        }
    }
}
