package app.feature.prefs

import analytics.event.model.SettingsStore
import androidx.lifecycle.LiveData
import app.ads.vip.SessionStore
import com.didi.drouter.annotation.Service

/**
 * The router's [PreferenceStore]: the server's key/value parameters as [SettingsStore] holds them
 * (the last page data SessionSyncManager loaded), and the user's login state from [SessionStore].
 */
@Service(function = [PreferenceStore::class])
class RemotePreferenceStore : PreferenceStore {
    override fun getInt(key: String, def: Int): Int = SettingsStore.getInt(key, def)

    override fun getString(str: String, str2: String): String = SettingsStore.getValues()?.get(str) ?: str2

    override fun getLoginLiveData(): LiveData<Boolean> = SessionStore.loggedInLive
}
