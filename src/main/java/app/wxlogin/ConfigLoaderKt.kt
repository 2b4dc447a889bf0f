package app.wxlogin

import app.PayOutcome
import app.event.tracking.AuthManager
import app.feature.prefs.PreferenceStore

fun getPrimaryConfig(): PreferenceStore? {
    return PayOutcome.PayOutcomeSuccess.MessageFormatter.StringUtils.obtain(
        ByteArray(0),
        94,
        "",
        PreferenceStore::class.java
    ).build() as PreferenceStore?
}

fun getSecondaryConfig(): AuthManager? {
    return PayOutcome.PayOutcomeSuccess.MessageFormatter.StringUtils.obtain(
        ByteArray(0),
        94,
        "",
        AuthManager::class.java
    ).build() as AuthManager?
}
