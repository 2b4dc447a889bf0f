package app.refresh.timing

import app.api.repository.SessionSyncManager

// The refresh timers' view of SessionSyncManager: each timer drives one of its refreshes,
// forcing the remote request on every run after the first.

fun SessionSyncManager.Companion.appStateHolder(): SessionSyncManager = instance

/** BackgroundRefreshTimer: the audit switches (user info). */
suspend fun SessionSyncManager.syncBackgroundSession(force: Boolean): Boolean = refreshUser(force)

/** RefreshTimer: the event record (session info). */
suspend fun SessionSyncManager.syncSession(force: Boolean): Boolean = refreshSession(force)

/** ForegroundRefreshTimer: the activity parameters. */
suspend fun SessionSyncManager.syncForegroundSession(force: Boolean): Boolean = refreshConfig(force)
