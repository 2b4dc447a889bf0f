/*
 * Look up the preference store and auth manager through DRouter, returning null when none is
 * registered.
 */
package app.wxlogin

import com.didi.drouter.api.DRouter
import app.event.tracking.AuthManager
import app.feature.prefs.PreferenceStore

fun getPrimaryConfig(): PreferenceStore? {
    return DRouter.build(PreferenceStore::class.java).getService() as PreferenceStore?
}

fun getSecondaryConfig(): AuthManager? {
    return DRouter.build(AuthManager::class.java).getService() as AuthManager?
}
