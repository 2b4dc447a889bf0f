package app.api.model

/**
 * One signed-in session the server lists for this device: its token and when it runs out
 * (0 when it does not). SessionSyncManager checks each listed session.
 */
data class AuthSession(
    var token: String? = null,
    var expiresAt: Long = 0L
) {
    /** Whether the session has a token and has not run out. */
    fun validateSession(): Boolean =
        !token.isNullOrEmpty() && (expiresAt == 0L || expiresAt > System.currentTimeMillis())
}
